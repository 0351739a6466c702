/*
 * Applies an optional converter to a value before the inner template parses it, then wraps the
 * inner template's field in a WrappedValue bound to this pattern; length and the empty matcher
 * come from the inner template.
 */
package lt.selmera.format;

import lt.selmera.c.convert.StringConverter;

public class ConvertingPattern extends MaskTemplate {
	protected MaskTemplate inner;
	protected StringConverter converter;
	
	public ConvertingPattern(MaskTemplate inner, StringConverter converter) {
		this.inner= inner;
		this.converter= converter;
	}

	public ConvertingPattern(MaskTemplate inner) {
		this( inner, null);
	}

	public ConvertingPattern() {
		this( null);
	}
	
	/**
	 * Equality looks only at class and inner template, so two patterns with different converters
	 * still compare equal.
	 */
	public boolean equals( Object obj) {
		return ( obj != null) ?
			( obj == this ||
				( getClass() == obj.getClass() &&
					(( ConvertingPattern)obj).inner.equals( this.inner)))
			: false;
	}
	
	public void setInner( MaskTemplate inner) {
		this.inner= inner;
	}
	
	public void setConverter( StringConverter converter) {
		this.converter= converter;
	}
	
	public int length() {
		return inner.length();
	}
	
	public MaskField getMatcher() {
		return wrap( inner.getMatcher());
	}

	public MaskField parse( Object value) throws FormatException {
		// A non-null value goes through converter.format first when a converter is set; a null
		// value or a missing converter passes the value to the inner template unchanged.
		return wrap( this.inner.parse( (this.converter != null) ? (value != null) ? this.converter.format( value) : value : value));
	}
	
	protected MaskField wrap( MaskField target) {
		return new WrappedValue( this, target);
	}
	
	protected Object convert( Object value) throws FormatException {
		return value;
	}
}
