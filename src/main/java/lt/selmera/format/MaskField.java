package lt.selmera.format;

/**
 * A template for format patterns.
 * <code>MaskField</code> enforces validation
 * in order to provide values of right type
 * for each separate position.
 */
public abstract class MaskField {


          /*************************************************************************
           * Traversing
           */

  /**
   * Returns the index of the character they are to appear after inserting a character.
   *
   * @param n the index to shift from.
   * @return the position that follows given <code>index</code> and must hold editable
   */
  public abstract int nextIndex(int n);

  /** Returns the index they are to appear after backspacing a character.
   *
   * @param n the index to shift from.
   * @return the index they are to appear after backspacing a character.
   */
  public abstract int previousIndex(int n);


          /*************************************************************************
           * Replace, Insert
           */

  /**
   * Replaces and validates a character by character.
   *
   * @param ch the character to put in our template.
   * @param n the index of character to replace.
   * @return the index of the next writable character position
   * if we replaced successfully or -1 otherwise.
   */
  public abstract int replaceChar(char ch, int n);


          /*************************************************************************
           * Format
           */
  /**
   * Returns an object representation
   * of this mask field.
   * @return the object representation
   * of this mask field.
   * @throws FormatException if field
   * does not satisfy its constrains or Format
   */
  public abstract Object getValue() throws FormatException;

  /**
   * Checks whether the mask field is valid;
   * the valid state does not mean
   * all editable positions are entered.
   * @return <code>true</code> if the field is valid.
   */
  public abstract boolean isValid();

  /**
   * Returns an object representation
   * of this mask field, by default
   * the same object returned by {@link #getValue}.
   * @return an <code>Object</code> representation of this field.
   * @throws FormatException if field
   * does not satisfy its constrains or Format
   * @see #getValue
   */
  public Object getObject() throws FormatException {
    return getValue();
  }




  /**
   * Returns this mask field as such with a substituting
   * char for positions where no user input was entered.
   * @param substitutingChar the char for position where
   * no user input exists.
   * @return string representation of this mask.
   */
  public abstract String toStringWith(char substitutingChar);



  /**
   * Returns this mask field in display mode,
   * calling {@link #toStringWith} with the '_' char.
   *
   * @return this mask field as such in display mode.
   */
  public final String toDisplayString() {
    return toStringWith('_');
  }

  /**
   * Returns this mask field as such in edit mode.
   *
   * @param defaultChar the char for masked positions.
   * @return this mask field as such in edit mode,
   * with masked positions substituted
   * by <code>defaultChar</code> argument char.
   */
  public abstract String toEditString(char defaultChar);

  /**
   * Returns this mask field as such in edit mode.
   * This method calls {@link #toEditString toEditString(char)}
   * method with the '_' char and returns its result.
   *
   * @return this mask field as such in edit mode.
   */
  public final String toEditStringDefault() {
    return toEditString('_');
  }


  public static boolean enabled;
}
