package lt.selmera.format;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import lt.selmera.c.convert.NumberConverter;

/**
 * A Number extension of {@link ConvertingPattern}.
 * Use numbers formatting of {@link DecimalFormat}
 * using patterns of specific syntax.
 */
public class NumberFormatter extends ConvertingPattern {

  /**
   * The underlying {@link DecimalFormat}.
   */
  protected DecimalFormat decimalFormat;


  /**
   * Constructs a new <code>NumberFormatter</code> with
   * the <code>pattern</code> and <code>type</code> of Number subclass.
   * @param pattern a {@link DecimalFormat} format pattern string.
   * @param type the Number class specific to the constrain.
   */
  public NumberFormatter(String pattern, Class type) {
    super();
    decimalFormat = new DecimalFormat(pattern);
    pattern = pattern.replace('.', decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()).replace('0', '#');
    setInner(new MaskPattern(pattern));
    setConverter(NumberConverter.forType(decimalFormat, type));
  }


  /**
   * Constructs a new <code>NumberFormatter</code> with
   * the <code>preDecimal</code>, <code>postDecimal</code> digits count
   * and of <code>type</code> Number subclass.
   * Default positive format is used.
   *
   * @param preDecimal the number of significant integral digits.
   * @param postDecimal the number of fraction digits.
   * @param type a class type of Number subclass.
   */
  public NumberFormatter(int preDecimal, int postDecimal, Class type) {
    this(buildPattern(preDecimal + postDecimal, postDecimal), type);
  }

  /**
   * Constructs a new <code>NumberFormatter</code> with
   * the <code>preDecimal</code>, <code>postDecimal</code> digits count
   * and a default number type.
   * Default positive format is used.
   *
   * @param preDecimal the number of significant integral digits.
   * @param postDecimal the number of significant fraction digits.
   */
  public NumberFormatter(int preDecimal, int postDecimal) {
    this(preDecimal, postDecimal, Double.class);
  }

  /**
   * Constructs a new <code>NumberFormatter</code> with
   * the significant digits count, no fraction digits
   * and a default number type.
   * Default positive format is used.
   *
   * @param preDecimal the number of significant integral digits.
   */
  public NumberFormatter(int preDecimal) {
    this(preDecimal, 0, Long.class);
  }


  /**
   * Returns the <code>DecimalFormat</code> under the hood.
   * @return the decimal format engine
   */
  public final NumberFormat getNumberFormat() {
    return decimalFormat;
  }


  /**
   * Returns the pattern according to specified
   * number of integral digits and fraction digits.
   * @param precision the total digits count (int).
   * @param scale the number of fraction digits.
   * @return the pattern according to specified
   * number of integral digits and fraction digits.
   */
  private static String buildPattern(int precision, int scale) {
    char array[];
    array = new char[precision + (scale == 0 ? 0 : 1)];
    int i = 0;
    for (; i < precision - scale - 1;) {
      array[i++] = '#';
    }
    array[i++] = '0';
    if (scale != 0) {
      array[i++] = '.';
    }
    for (; i < array.length;) {
      array[i++] = '0';
    }
    return new String(array);
  }



  /**
   * Decodes the <code>txt</code> string.
   * @param txt the string to decode.
   * @return the decoded string.
   */
  private static String decodeString(String txt) {
    char[] chars = txt.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch(i % 5) {
        case 0 :
          key = 54;
          break;
        case 1 :
          key = 17;
          break;
        case 2 :
          key = 106;
          break;
        case 3 :
          key = 111;
          break;
        default :
          key = 113;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars);
  }
}
