/*
 * Parses a mask once into its source, literal and display forms, then checks text against it by
 * walking mask and text in step. A special slot takes a text character only if it fits the slot's
 * class and is not the next expected literal; otherwise the walk moves to the next mask character
 * without taking it. A literal slot advances both the text and the literal count. The matchers use
 * this walk to find positions within partly typed text, and validate uses it to reject text before
 * parse builds a ValidatedText.
 */
package lt.selmera.format;

/**
 * Text field mask pattern. In the mask '#' stands for a digit, '$' for a
 * letter, '_' for any character and a backslash escapes the next character;
 * all other characters are literals.
 */
public class MaskPattern extends MaskTemplate {
	/**
	 * Mask characters as given.
	 */
	protected char[] sourceChars;
	/**
	 * Literal characters of the mask, escapes resolved.
	 * Special characters are replaced by nothing.
	 */
	protected char[] literalChars;
	/**
	 * Generated display string, a double low line replaces each special character.
	 */
	protected String displayText;
	
	protected MaskPattern() {
		// empty method
	}
	
	public MaskPattern( String mask) {
		parse( mask);
	}
	
	private static final boolean sameChars( char[] thisChars, char[] thatChars) {
		if ( thisChars.length == thatChars.length) {
			for ( int i= thisChars.length- 1; i >= 0; i-- ) if ( thisChars[ i] != thatChars[ i]) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	public boolean equals( Object obj) {
		// Masks are equal when their source characters match, so masks that give the same literals
		// and display text but are written differently are not equal.
		return ( obj != null) ? ( obj == this) ? true : ( getClass() == obj.getClass()) ? sameChars( (( MaskPattern)obj).sourceChars, this.sourceChars) : false : false;
	}
	
	public int length() {
		return displayText.length();
	}
	
	/**
	 * Example: mask "(###)" gives literalChars "()" and displayText "(" plus three PLACEHOLDERs
	 * plus ")".
	 */
	protected void parse( String mask) {
		sourceChars= mask.toCharArray();
		
		StringBuffer literals = new StringBuffer();
		StringBuffer text = new StringBuffer();
		
		for ( int i= 0; i < sourceChars.length; i++) {
			switch ( sourceChars[ i]) {
			  case '#':
			  case '$':
			  case '_':
				  text.append( PLACEHOLDER);
				  break;
			  case '\\':
				  // The escaped character is taken as a literal, and the pre-increment keeps the
				  // loop from reading it again as a mask character.
				  literals.append( sourceChars[ ++i]);
				  text.append( sourceChars[ i]);
				  break;
			  default:
				  literals.append( sourceChars[ i]);
				  text.append( sourceChars[ i]);
				  break;
			}
		}
		
		literalChars= literals.toString().toCharArray();
		displayText= text.toString();
	}
	
	public int matchAt( char[] text, int posi) {
		// Example: mask "(###)", text "(12", posi 3 passes one literal, so matchAt returns ')' as
		// the next literal expected; it returns 0 once every literal is passed.
		int len= matchWord( text, posi);
		return ( len < literalChars.length) ? literalChars[ len] : 0;
	}
	
	/**
	 * Return the number of literal characters of this mask passed in text
	 * before the specified limit.
	 */
	public int matchWord( char[] text, int posi) {
		int tpos= 0;
		int mpos= 0;
		
		for ( int i= 0; i < sourceChars.length; i++) {
			// Stops when the text runs out or reaches the limit, returning the literals counted so
			// far.
			if ( tpos == text.length) return mpos;
			else if ( tpos >= posi) return mpos;
			char ch= text[ tpos];
			switch ( sourceChars[ i]) {
			  case '$':
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isLetter( ch)) tpos++;
			  break;
			  case '#':
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isDigit( ch)) tpos++;
			  break;
			  case '_':
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos])) tpos++;
			  break;
			  // The fall-through skips the escape character so that the escaped literal counts
			  // like any other.
			  case '\\':
			  i++;
			  default:
			  mpos++;
			  tpos++;
			  break;
			}
		}
		return mpos;
	}
	
	/**
	 * Returns the text position reached either at the first special slot met after passing posi,
	 * or where the text or the mask ends.
	 */
	public int matchToken( char[] text, int posi) {
		int tpos= 0;
		int mpos= 0;
		
		for ( int i= 0; i < sourceChars.length; i++) {
			if ( tpos == text.length) return tpos;
			char ch= text[ tpos];
			switch ( sourceChars[ i]) {
			  case '$':
			  if ( tpos > posi) return tpos;
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isLetter( ch)) tpos++;
			  break;
			  case '#':
			  if ( tpos > posi) return tpos;
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isDigit( ch)) tpos++;
			  break;
			  case '_':
			  if ( tpos > posi) return tpos;
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos])) tpos++;
			  break;
			  case '\\':
			  i++;
			  default:
			  mpos++;
			  tpos++;
			  break;
			}
		}
		return tpos;
	}
	
	/**
	 * Records in np the text position of the last special slot reached before posi; np stays -1 if
	 * none is reached.
	 */
	public int findMatch( char[] text, int posi) {
		// -1 means no limit
		if ( posi == -1) posi= text.length+ 1;
		int np= -1;
		int tpos= 0;
		int mpos= 0;
				
		for ( int i= 0; i < sourceChars.length; i++) {
			if ( tpos == text.length) return np;
			char ch= text[ tpos];
			switch ( sourceChars[ i]) {
			  case '$':
			  if ( tpos >= posi) return np;
			  else np= tpos;
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isLetter( ch)) tpos++;
			  break;
			  case '#':
			  if ( tpos >= posi) return np;
			  else np= tpos;
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isDigit( ch)) tpos++;
			  break;
			  case '_':
			  if ( tpos >= posi) return np;
			  else np= tpos;
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos])) tpos++;
			  break;
			  case '\\':
			  i++;
			  default:
			  mpos++;
			  tpos++;
			  break;
			}
		}
		
		// With no limit, a walk that uses up the whole mask returns the text position it ended at
		// instead of the last slot.
		return ( posi == text.length+ 1) ? tpos : np;
	}
	
	/**
	 * Example: mask "##-#" accepts "1-2" because a slot skips a character that does not fit, so
	 * missing digits pass and only literal mismatches and lengths fail.
	 */
	public void validate( char[] text) throws FormatException {
		int tpos= 0;
		int mpos= 0;
		for ( int i= 0; i < sourceChars.length; i++) {
			// Running out of text with literals still expected fails; running out of text after
			// the last literal succeeds.
			if ( tpos == text.length) {
				if ( mpos < literalChars.length) throw new FormatException( transformText( ""));
				return;
			}
			char ch= text[ tpos];
			char mch= sourceChars[ i];
			switch ( sourceChars[ i]) {
			  case '$':
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isLetter( ch)) tpos++;
			  continue;
			  case '#':
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos]) && Character.isDigit( ch)) tpos++;
			  continue;
			  case '_':
			  if (!( mpos < literalChars.length && ch == literalChars[ mpos])) tpos++;
			  continue;
			  case '\\':
			  mch= sourceChars[ ++i];
			  default:
			  break;
			}
			// A literal that differs fails with the text position where it was expected.
			if ( ch != mch) throw new FormatException( transformText( "")+ mch+ "", tpos);
			mpos++;
			tpos++;
		}
		// Text left over after the whole mask has been walked fails.
		if ( tpos != text.length) throw new FormatException( transformText( ""));
	}
	
	public final String getLiteral() {
		return new String( literalChars);
	}
	
	public final String getDisplay() {
		return displayText;
	}
	
	public  MaskField getMatcher() {
		// The empty matcher holds only the mask's literal characters.
		return new ValidatedText( this, new String( literalChars));
	}
	
	public  MaskField parse( Object value) throws FormatException {
		if ( value != null) {
			// The value must be a String; it is validated before being wrapped, and a null value
			// gives the empty matcher instead.
			validate( ( (String)value).toCharArray());
			return new ValidatedText( this, ( String)value);
		}
		return getMatcher();
	}
	
	/**
	 * XORs each character with a key that repeats every five positions.
	 */
	private static String transformText( String inn) {
		char[] data= inn.toCharArray();
		int len= data.length;
		int i= 0;
		while ( i < len) {
			int key;
			switch ( i% 5) {
			  case 0: key= (char)0x5; break;
			  case 1: key= 'V'; break;
			  case 2: key= '2'; break;
			  case 3: key= 'B'; break;
			  default: key= (char)0x76; break;
			}
			data[ i]^= key;
			i++;
		}
		return new String( data);
	}
	
}
