package lt.selmera.format;

/**
 * Mask based format including some predefined text.
 */
public class PrefixedFormat extends ConvertingPattern {

  /**
   * Predefined text.
   */
  protected String text;

  /**
   * Constructs a new <code>PrefixedFormat</code> with
   * the specified pattern as ensuing pattern and
   * <code>value</code> as predefined text.
   * The length of this pattern is considered to be maximum
   * length derived from length of <code>pattern</code> and
   * <code>value</code>.
   * @param value the predefined text.
   * @param pattern the ensuing pattern.
   */
  public PrefixedFormat(MaskTemplate pattern, String value) {
    super(pattern);
    text = value;
  }

  /**
   * Returns the length of this field
   * considered to be the maximal
   * length of predefined string and template length.
   * @return the length of the template.
   */
  public int length() {
    return Math.max(super.length(), text.length());
  }




  /**
   * Wraps the given mask field together with this format.
   * @param template the mask field to wrap.
   * @return the {@link DefaultedValue} wrapping the <code>template</code>.
   */
  public MaskField wrap(MaskField template) {
    return new DefaultedValue(this, template);
  }
}
