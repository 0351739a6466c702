/*
 * Pairs an inner template with a ChoiceSet: parse results are wrapped as SelectionValue, and
 * lookups for choices, names and values go to the set. The array constructor wraps its choices in
 * an ArrayChoiceSet.
 */
package lt.selmera.format;

public class OptionPattern extends WrappingPattern {
	protected ChoiceSet options;
	
	public OptionPattern( MaskTemplate inner, ChoiceSet options) {
		super( inner);
		this.options= options;
	}
	
	public OptionPattern( MaskTemplate inner, Choice[] choices) {
		this( inner, new ArrayChoiceSet( choices));
	}
	
	public Choice[] getChoices() {
		return options.getChoices();
	}
	
	public Choice choose( Object value) {
		return options.find( value);
	}
	
	public String[] getNames() {
		return options.getNames();
	}
	
	public Object[] getValues() {
		return options.getValues();
	}
	
	public MaskField wrap( MaskField target) {
		return new SelectionValue( this, target);
	}
	
}
