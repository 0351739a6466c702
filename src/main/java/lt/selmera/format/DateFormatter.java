package lt.selmera.format;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import lt.selmera.c.convert.DateConverter;

/**
 * A Date extension of {@link ConvertingPattern}.
 * Provides functionality of {@link SimpleDateFormat}.
 */
public class DateFormatter extends ConvertingPattern {

  /**
   * The underlying {@link DateFormat}.
   */
  protected DateFormat dateFormat;


  /**
   * Constructs a new <code>DateFormatter</code> with
   * the <code>format</code> and default {@link MaskTemplate}.
   * @param format the is {@link SimpleDateFormat} instance.
   */
  public DateFormatter(SimpleDateFormat format) {
    super(new MaskUtil(convertPattern(format)), new DateConverter(format));
    format.setLenient(false);
    NumberFormat number = new DecimalFormat(decodeString(""));
    number.setParseIntegerOnly(true);
    number.setGroupingUsed(false);
    number.setMaximumFractionDigits(0);
    format.setNumberFormat(number);
    dateFormat = format;
  }

  /**
   * Constructs a new <code>DateFormatter</code> with
   * the <code>format</code> and {@link MaskTemplate}.
   * @param format the {@link DateFormat} instance.
   * @param template a {@link MaskTemplate} instance.
   */
  public DateFormatter(DateFormat format, MaskTemplate template) {
    super(template, new DateConverter(format));
    dateFormat = format;
  }

  /**
   * Compares by identity.
   * @param obj the object to compare.
   * @return <code>true</code> if <code>obj</code> is this instance
   * or <code>false</code> otherwise.
   */
  public boolean equals(Object obj) {
    return obj == this;
  }


  /**
   * Returns the {@link DateFormat} engine specified in constructor.
   * @return the {@link DateFormat} engine specified in constructor.
   */
  public DateFormat getDateFormat() {
    return dateFormat;
  }

  /**
   * Converts object to Date and then calls {@link #convertDate} method.
   * @param obj the object to convert.
   * @return the converted result.
   * @throws FormatException if any conversion error
   * occurs within the {@link #convertDate} method.
   */
  protected Object convert(Object obj) throws FormatException {
    return convertDate((Date)obj);
  }

  /**
   * The default implementation just returns given object.
   * Subclasses may override it to change the date before formatting.
   * @param date the date to convert.
   * @return the converted result.
   * @throws FormatException if the date cannot be converted.
   */
  protected Date convertDate(Date date) throws FormatException {
    return date;
  }




  /**
   * Returns the number of repeated characters in <code>all</code> string
   * equal to the one at <code>begin</code> position.
   * @param all the string to probe for repeated characters.
   * @param begin the position to start the probe.
   * @return the number of repeated characters in <code>all</code> string.
   */
  private static int countRun(String all, int begin) {
    int end, ch;
    end = begin + 1;
    for (ch = all.charAt(begin); end < all.length() && ch == all.charAt(end); end++);
    return end - begin;
  }

  /**
   * Covert pattern to mask format.
   * @param formatter the DateFormat formatter.
   * @return a mask format correspondent to DateFormat pattern syntax.
   */
  protected static String convertPattern(SimpleDateFormat formatter) {
    String datePattern = formatter.toPattern();
    StringBuffer mask = new StringBuffer();
    StringBuffer pattern = new StringBuffer();
    int i = 0;
    while (i < datePattern.length()) {
      char ch = datePattern.charAt(i);
      switch (ch) {
        case 'D':
        case 'F':
        case 'w':
        case 'W':
        {
          mask.append('#');
          pattern.append(ch);
          break;
        }
        case 'y':
        {
          int cnt = countRun(datePattern, i);
          i += cnt - 1;
          for (cnt = Math.max(4, cnt); cnt > 0; cnt--) {
            mask.append('#');
            pattern.append(ch);
          }
          break;
        }
        case 'h':
        case 'K':
        case 'k':
        case 's':
        case 'm':
        case 'S':
        case 'H':
        case 'd':
        {
          int cnt = countRun(datePattern, i);
          i += cnt - 1;
          for (cnt = Math.max(2, cnt); cnt > 0; cnt--) {
            mask.append('#');
            pattern.append(ch);
          }
          break;
        }
        case 'M':
        {
          int cnt = countRun(datePattern, i);
          i += cnt - 1;
          if (cnt <= 2) {
            mask.append('#');
            mask.append('#');
            pattern.append(ch);
            pattern.append(ch);
          }
          else {
            for (; cnt > 0; cnt--) {
              mask.append('$');
              pattern.append(ch);
            }
          }
          break;
        }
        case 'a':
        {
          int cnt = countRun(datePattern, i);
          i += cnt - 1;
          for (cnt = Math.max(2, cnt); cnt > 0; cnt--) {
            mask.append('$');
            pattern.append(ch);
          }
          break;
        }
        case 'G':
        case 'z':
        case 'E':
        {
          mask.append('$');
          pattern.append(ch);
          break;
        }
        case '\'':
        {
          pattern.append(ch);
          for (int j = i + 1; true; j++) {
            if (j < datePattern.length()) {
              ch = datePattern.charAt(j);
              pattern.append(ch);
              if (ch != '\'') {
                mask.append('\\');
                mask.append(ch);
                continue;
              }
            }
            // closing quote or end of pattern; two quotes in a row stand for a literal quote
            if (j - i == 1) {
              mask.append('\'');
            }
            i = j;
            break;
          }
          break;
        }
        default:
        {
          mask.append('\\');
          mask.append(ch);
          pattern.append(ch);
        }
      }
      i++;
    }
    formatter.applyPattern(pattern.toString());
    return mask.toString();
  }

  /**
   * Decodes the <code>txt</code> string.
   * @param txt the string to decode.
   * @return The decoded string.
   */
  private static String decodeString(String txt) {
    char[] chars = txt.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch(i % 5) {
        case 0 :
          key = 29;
          break;
        case 1 :
          key = 85;
          break;
        case 2 :
          key = 67;
          break;
        case 3 :
          key = 38;
          break;
        default :
          key = 117;
      }
      chars[i] ^= key;
      i++;
    }
    return new String(chars);
  }
}
