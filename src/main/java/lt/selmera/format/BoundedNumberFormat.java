package lt.selmera.format;

/**
 * Number format imposing value boundaries.
 */
public class BoundedNumberFormat extends NumberFormatter {

  /**
   * The lowest acceptable value.
   */
  protected Number minimum;

  /**
   * The highest acceptable value.
   */
  protected Number maximum;


  /**
   * Constructs a new <code>BoundedNumberFormat</code> with
   * the <code>pattern</code> as underlying
   * {@link DecimalFormat} pattern and <code>minValue</code>
   * and <code>maxValue</code> as limiting value boundaries,
   * lowest and highest respectively.
   *
   * @param pattern the {@link DecimalFormat} pattern string.
   * @param minValue the lowest acceptable value.
   * @param maxValue the highest acceptable value.
   */
  public BoundedNumberFormat(String pattern, Number minValue, Number maxValue) {
    super(pattern, minValue.getClass());
    minimum = minValue;
    maximum = maxValue;
  }


  /**
   * Constructs a new <code>BoundedNumberFormat</code> with
   * the significant digits count, the fraction digits count
   * and <code>minValue</code> and <code>maxValue</code>
   * as limiting value boundaries, lowest and highest respectively.
   * Default positive format is used.
   *
   * @param preDecimal the number of significant integral digits.
   * @param postDecimal the number of significant fraction digits.
   * @param minValue the lowest acceptable value.
   * @param maxValue the highest acceptable value.
   */
  public BoundedNumberFormat(int preDecimal, int postDecimal, Number minValue, Number maxValue) {
    super(preDecimal, postDecimal, minValue.getClass());
    minimum = minValue;
    maximum = maxValue;
  }

  /**
   * Constructs a new <code>BoundedNumberFormat</code> with
   * the significant digits count, fraction digits count
   * and <code>minValue</code> and <code>maxValue</code>
   * as limiting value boundaries, lowest and highest respectively
   * and the double type.
   * Default positive format is used.
   *
   * @param preDecimal the number of significant integral digits.
   * @param postDecimal the number of significant fraction digits.
   * @param minValue the lowest acceptable value.
   * @param maxValue the highest acceptable value.
   */
  public BoundedNumberFormat(int preDecimal, int postDecimal, double minValue, double maxValue) {
    this(preDecimal, postDecimal, new Double(minValue), new Double(maxValue));
  }

  /**
   * Constructs a new <code>BoundedNumberFormat</code> with
   * the significant digits count, fraction digits count
   * and <code>minValue</code> and <code>maxValue</code>
   * as limiting value boundaries, lowest and highest respectively
   * and the float type.
   * Default positive format is used.
   *
   * @param preDecimal the number of significant integral digits.
   * @param postDecimal the number of significant fraction digits.
   * @param minValue the lowest acceptable value.
   * @param maxValue the highest acceptable value.
   */
  public BoundedNumberFormat(
        int preDecimal, int postDecimal,
        float minValue, float maxValue
  ) {
    this(preDecimal, postDecimal, new Float(minValue), new Float(maxValue));
  }

  /**
   * Constructs a new <code>BoundedNumberFormat</code> with
   * the significant digits count, no fraction digits
   * and <code>minValue</code> and <code>maxValue</code>
   * as limiting value boundaries, lowest and highest respectively
   * and the integer type.
   * Default positive format is used.
   *
   * @param precision the number of significant integral digits.
   * @param minValue the lowest acceptable value.
   * @param maxValue the highest acceptable value.
   */
  public BoundedNumberFormat(int precision, int minValue, int maxValue) {
    this(precision, 0, new Integer(minValue), new Integer(maxValue));
  }

  /**
   * Constructs a new <code>BoundedNumberFormat</code> with
   * the significant digits count, no fraction digits
   * and <code>minValue</code> and <code>maxValue</code>
   * as limiting value boundaries, lowest and highest respectively
   * and the long type.
   * Default positive format is used.
   *
   * @param precision the number of significant integral digits.
   * @param minValue the lowest acceptable value.
   * @param maxValue the highest acceptable value.
   */
  public BoundedNumberFormat(int precision, long minValue, long maxValue) {
    this(precision, 0, new Long(minValue), new Long(maxValue));
  }






  /**
   * Checks whether the given {@link Number} is within the
   * <code>minimum</code> and <code>maximum</code> boundaries.
   * <code>Long</code> and <code>Integer</code> values are compared as long values,
   * all others as double values.
   * @param obj the object to convert.
   * @return the converted result.
   * @throws FormatException if the value is outside the boundaries.
   */
  protected Object convert(Object obj) throws FormatException {
    Number number = (Number)obj;
    if (number instanceof Long || number instanceof Integer) {
      if (number.longValue() < minimum.longValue() || number.longValue() > maximum.longValue()) {
        throw new FormatException(minimum.longValue() + decodeString3("") + maximum.longValue());
      }
    }
    else {
      if (number.doubleValue() < minimum.doubleValue() || number.doubleValue() > maximum.doubleValue()) {
        throw new FormatException(minimum.doubleValue() + decodeString3("") + maximum.doubleValue());
      }
    }
    return obj;
  }



  /**
   * Decodes the txt string.
   *
   * @param txt the string to decode.
   * @return the decoded string.
   */
  private static String decodeString3(String txt) {
    char[] chars = txt.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch(i % 5) {
        case 0 :
          key = 51;
          break;
        case 1 :
          key = 84;
          break;
        case 2 :
          key = 78;
          break;
        case 3 :
          key = 99;
          break;
        default :
          key = 60;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars);
  }
}
