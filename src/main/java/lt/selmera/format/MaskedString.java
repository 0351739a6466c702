package lt.selmera.format;

/**
 * Mask field holding the entered characters,
 * validated against a {@link MaskUtil}.
 */
public class MaskedString extends MaskField {

  private final MaskUtil mask;


  protected char[] chars;

  /**
   * Constructs a new <code>MaskedString</code>.
   *
   * @param mask The mask.
   * @param text The initial text.
   */
  public MaskedString(MaskUtil mask, String text) {
    this.mask = mask;
    chars = text.toCharArray();
  }

  /**
   * Returns the next editable position after <code>index</code>
   * or the mask length if there is none.
   *
   * @param index the position to start from.
   *
   * @return int.
   */
  public int nextIndex(int index) {
    char[] mask = this.mask.getMask();
    if (index > mask.length) {
      index = -1;
    }
    for (index++; index < mask.length; index++) {
      if (mask[index] == MaskTemplate.PLACEHOLDER) {
        return index;
      }
    }
    return mask.length;
  }

  /**
   * Returns the previous editable position before <code>index</code>
   * or -1 if there is none; the mask length is returned
   * for an index of -1 or beyond the mask.
   *
   * @param index the position to start from.
   *
   * @return int.
   */
  public int previousIndex(int index) {
    char[] mask = this.mask.getMask();
    if (index > mask.length || index == -1) {
      return mask.length;
    }
    for (index--; index >= 0; index--) {
      if (mask[index] == MaskTemplate.PLACEHOLDER) {
        return index;
      }
    }
    return -1;
  }

  /**
   * Puts <code>ch</code> at <code>index</code> and validates it,
   * restoring the previous character on failure.
   *
   * @param ch the character to put.
   * @param index the position to write.
   *
   * @return the next editable index, <code>index</code> itself
   * when an empty position was written, or -1 on failure.
   */
  public int replaceChar(char ch, int index) {
    if (ch != 0 && index >= 0 && index < chars.length) {
      char existing = chars[index];
      chars[index] = ch;
      try {
        mask.validate(chars);
        if (ch == MaskTemplate.PLACEHOLDER) {
          return index;
        }
        return nextIndex(index);
      } catch (FormatException e) {
        chars[index] = existing;
        return -1;
      }
    }
    return -1;
  }

  /**
   * Returns the text with empty positions replaced by <code>ch</code>.
   *
   * @param ch the character for empty positions.
   *
   * @return String.
   */
  public String toStringWith(char ch) {
    return new String(chars).replace(MaskTemplate.PLACEHOLDER, ch);
  }

  /**
   * Returns the text with empty positions replaced by <code>ch</code>.
   *
   * @param ch the character for empty positions.
   *
   * @return String.
   */
  public String toEditString(char ch) {
    return new String(chars).replace(MaskTemplate.PLACEHOLDER, ch);
  }

  /**
   * Returns <code>null</code> if the text matches the mask,
   * otherwise the text itself.
   *
   * @return Object.
   *
   * @exception FormatException if some positions are still empty.
   */
  public Object getValue() throws FormatException {
    if (MaskUtil.matches(chars, mask.mask)) {
      return null;
    }
    if (new String(chars).indexOf(MaskTemplate.PLACEHOLDER) != -1) {
      throw new FormatException(decodeString0(""));
    }
    return new String(chars);
  }

  /**
   * Checks the text against the mask.
   *
   * @return boolean.
   */
  public boolean isValid() {
    return MaskUtil.matches(chars, mask.getMask());
  }





  /**
   * Decodes the <code>engine</code> string.
   *
   * @param engine The engine.
   *
   * @return String.
   */
  private static String decodeString0(String engine) {
    char[] chars = engine.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key = 0;
      switch (i % 5) {
        case 0: {
          key = 96;
          break;
        }
        case 1: {
          key = 44;
          break;
        }
        case 2: {
          key = 76;
          break;
        }
        case 3: {
          key = 35;
          break;
        }
        default: {
          key = 127;
        }
      }
      chars[i] ^= key;
      i = i + 1;
    }
    return new String(chars);
  }
}
