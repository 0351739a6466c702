/*
 * Base for converting patterns whose subclasses supply their own field wrapper; it exposes the
 * inner template and compares by identity alone.
 */
package lt.selmera.format;

public abstract class WrappingPattern extends ConvertingPattern {
	public MaskTemplate getInner() {
		return inner;
	}

	public WrappingPattern(MaskTemplate inner) {
		super(inner);
	}
	
	public boolean equals( Object obj) {
		return ( obj == this);
	}
	
	public abstract MaskField wrap( MaskField target);
}
