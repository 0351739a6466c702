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
   * @param engine The initial text.
   */
  public MaskedString(MaskUtil mask, String engine) {
    this.mask = mask;
    chars = engine.toCharArray();
  }

  /**
   * Returns the next editable position after <code>_index</code>
   * or the mask length if there is none.
   *
   * @param _index The _index.
   *
   * @return int.
   */
  public int nextIndex(int _index) {
    char[] mask = this.mask.getMask();
    if (_index > mask.length) {
      _index = -1;
    }
    for (_index++; _index < mask.length; _index++) {
      if (mask[_index] == MaskTemplate.PLACEHOLDER) {
        return _index;
      }
    }
    return mask.length;
  }

  /**
   * Returns the previous editable position before <code>_index</code>
   * or -1 if there is none; the mask length is returned
   * for an index of -1 or beyond the mask.
   *
   * @param _index The _index.
   *
   * @return int.
   */
  public int previousIndex(int _index) {
    char[] mask = this.mask.getMask();
    if (_index > mask.length || _index == -1) {
      return mask.length;
    }
    for (_index--; _index >= 0; _index--) {
      if (mask[_index] == MaskTemplate.PLACEHOLDER) {
        return _index;
      }
    }
    return -1;
  }

  /**
   * Puts <code>pchar</code> at <code>_index</code> and validates it,
   * restoring the previous character on failure.
   *
   * @param pchar The pchar.
   * @param _index The _index.
   *
   * @return the next editable index, <code>_index</code> itself
   * when an empty position was written, or -1 on failure.
   */
  public int replaceChar(char pchar, int _index) {
    if (pchar != 0 && _index >= 0 && _index < chars.length) {
      char existing = chars[_index];
      chars[_index] = pchar;
      try {
        mask.validate(chars);
        if (pchar == MaskTemplate.PLACEHOLDER) {
          return _index;
        }
        return nextIndex(_index);
      } catch (FormatException _ignore) {
        chars[_index] = existing;
        return -1;
      }
    }
    return -1;
  }

  /**
   * Returns the text with empty positions replaced by <code>pchar</code>.
   *
   * @param pchar The pchar.
   *
   * @return String.
   */
  public String toStringWith(char pchar) {
    return new String(chars).replace(MaskTemplate.PLACEHOLDER, pchar);
  }

  /**
   * Returns the text with empty positions replaced by <code>pchar</code>.
   *
   * @param pchar The pchar.
   *
   * @return String.
   */
  public String toEditString(char pchar) {
    return new String(chars).replace(MaskTemplate.PLACEHOLDER, pchar);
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
