/*
 * Supplies a fixed set of named string transformations and builds parameterised ones on request.
 * The constructor registers the argument-free transforms (identity, trims, case changes, and
 * phone, integer and zip formatting) through addTransform, using shared static instances or
 * anonymous subclasses, and warns on stderr if any registration reported a replacement.
 * createTransform is the factory for transforms that need arguments: it dispatches on the name and
 * argument count, parses and checks the arguments once, and captures them in final locals that an
 * anonymous Transform's apply reads. It returns null for an unknown name, a wrong count or a bad
 * argument.
 */
package net.garlavia.string.transform;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.garlavia.math.IntegerFormat;
import net.garlavia.string.StringBitSet;
import net.garlavia.string.StringFormat;
import net.garlavia.string.StringRemove;
import net.garlavia.string.StringUtil;

public class BasicTransformsProvider extends TransformsProvider
{

  /**
   * Returns its input unchanged and is registered under the empty name.
   */
  private static class TransformIdentity extends Transform
  {
    private TransformIdentity() { super(""); }

    @Override
    public String apply(String given)
    {
      return given;
    }
    
  }
  /**
   * The transform classes here have no fields, so one static instance of each is added to every
   * provider.
   */
  private static final Transform transformIdentity =
      new TransformIdentity();
  
  private static class TransformTrim extends Transform
  {
    private TransformTrim() { super("trim"); }
    
    @Override
    public String apply(String given)
    {
      return StringRemove.trim(given);
    }
  }
  private static final Transform transformTrim =
      new TransformTrim();
  
  
  private static class TransformTrimLeft extends Transform
  {
    private TransformTrimLeft() { super("trimleft"); }
    
    @Override
    public String apply(String given)
    {
      return StringRemove.trimLeft(given);
    }
  }
  private static final Transform transformTrimLeft =
      new TransformTrimLeft();
  
  private static class TransformTrimRight extends Transform
  {
    private TransformTrimRight() { super("trimright"); }

    @Override
    public String apply(String given)
    {
      return StringRemove.trimRight(given);
    }
  }
  private static final Transform transformTrimRight =
      new TransformTrimRight();

  private static class TransformCaseUpper extends Transform
  {
    /**
     * Registered as name changecase with argument upper; the lower, proper and properifneeded
     * variants share the name and differ only in the argument.
     */
    private TransformCaseUpper() { super("changecase", "upper"); }
    
    @Override
    public String apply(String given)
    {
      // Null passes through as null; the no-argument toUpperCase uses the default locale's rules.
      return (given == null) ? null : given.toUpperCase();
    }
  }
  private static final Transform transformCaseUpper =
      new TransformCaseUpper();
  
  private static class TransformCaseLower extends Transform
  {
    private TransformCaseLower() { super("changecase", "lower"); }
    
    @Override
    public String apply(String given)
    {
      return (given == null) ? null : given.toLowerCase();
    }
  }
  private static final Transform transformCaseLower =
      new TransformCaseLower();
  
  private static class TransformCaseProper extends Transform
  {
    private TransformCaseProper() { super("changecase", "proper"); }

    @Override
    public String apply(String given)
    {
      return StringUtil.charsToProperCase(given);
    }
  }
  private static final Transform transformCaseProper =
      new TransformCaseProper();
  
  /**
   * Proper-cases text only when its letters do not mix lowercase and uppercase, so deliberately
   * mixed-case input is kept.
   */
  private static class TransformCaseProperIfNeeded extends Transform
  {
    private TransformCaseProperIfNeeded() { super("changecase", "properifneeded"); }

    @Override
    public String apply(String given)
    {
      if (given == null) {
        return null;
      }
      
      // Each character is scanned, tracking whether any letter, lowercase letter or uppercase
      // letter was seen; for example "McDonald" returns at its second character, once both case
      // flags are set.
      boolean seenLetter = false;
      boolean seenLower = false;
      boolean seenUpper = false;
      int length = given.length();
      for (int i = 0; i < length; i++) {
        char c = given.charAt(i);
        if (Character.isLetter(c)) {
          // already mixed case: leave it as it is
          seenLetter = true;
          seenLower |= Character.isLowerCase(c);
          seenUpper |= Character.isUpperCase(c);
          if (seenLower && seenUpper) {
            return given;
          }
        }
      }
      
      // Input with no letters at all, such as "1234" or "", is returned unchanged.
      if (! seenLetter) {
        return given;
      }
      
      // Reached when no lowercase letter was seen alongside an uppercase one, e.g. "JOHN SMITH" or
      // "john smith", which go to charsToProperCase.
      return StringUtil.charsToProperCase(given);
    }
  }
  private static final Transform transformCaseProperIfNeeded =
      new TransformCaseProperIfNeeded();
  
   
  /**
   * Each provider gets its own registrations; the shared static transform objects are added again
   * for every new instance.
   */
  public BasicTransformsProvider()
  {
    this.createDefaultTransformations();
  }
  

  /**
   * Returns a new provider with the default transformations.
   */
  @Deprecated
  public static BasicTransformsProvider getInstance()
  {
    // Same as calling the constructor: it builds a new provider on each call rather than returning
    // a shared one.
    return new BasicTransformsProvider();
  }
  
  
  protected static final char DASH = '-';
  private static final int NUM_DIGITS_PHONE_NA = 10;
  private static final int PHONE_NA_DASHPOS_0 = 3;
  private static final int PHONE_NA_DASHPOS_1 = 7;
  /**
   * 12 characters: ten digits plus the two dashes of the layout NNN-NNN-NNNN, whose dashes sit at
   * indexes 3 and 7.
   */
  private static final int LENGTH_PHONE_NA = NUM_DIGITS_PHONE_NA + 2;
  private static final int NUM_DIGITS_ZIP_BASE = 5;
  private static final int NUM_DIGITS_ZIP_FULL = 9;
  private static final int LENGTH_ZIP_FULL = NUM_DIGITS_ZIP_FULL + 1;  // (string has extra separator)
  /**
   * The zip+4 dash goes right after the five base digits, at index 5.
   */
  private static final int ZIP_DASHPOS = NUM_DIGITS_ZIP_BASE;
  
  private static final BitSet charsDigits = StringBitSet.createBitSet("0123456789");
  /**
   * Separators stripped from phone input before the digits are counted; the dash is among them, so
   * a dashed number that failed the layout check is still cleaned.
   */
  private static final BitSet charsRemovePhoneNA = StringBitSet.createBitSet(" +-().");
  
  private static class TransformFormatPhone extends Transform
  {
    private TransformFormatPhone() { super("format", "phone"); }

    @Override
    public String apply(String given)
    {
      // Surrounding whitespace is dropped first; null or blank input yields null.
      String phone = StringRemove.trimToNull(given);
      if (phone == null) {
        return null;
      }
      
      // already in the target format
      if (phone.length() == LENGTH_PHONE_NA) {
        if (StringFormat.matchesTemplate(phone, charsDigits, PHONE_NA_DASHPOS_0, DASH, PHONE_NA_DASHPOS_1, DASH)) {
          return phone;
        }
      }
      
      // Trace: "+1 (555) 010-2030" becomes "15550102030", eleven characters starting with 1, so
      // the 1 is cut to "5550102030", which is formatted as "555-010-2030".
      phone = StringRemove.remove(phone, charsRemovePhoneNA);
      
      // remove leading 1, if present...
      if (phone.length() == NUM_DIGITS_PHONE_NA + 1) {
        // An eleven-character result must start with 1; any other first character rejects the
        // input.
        if (phone.charAt(0) != '1') {
          return null;
        }
        phone = phone.substring(1);
      }
      
      // Any length other than ten after the optional cut fails, so seven-digit local numbers give
      // null.
      if (phone.length() != NUM_DIGITS_PHONE_NA) {
        return null;
      }
      
      // Letters or other characters outside the removed set are still present here and cause
      // rejection.
      if (! StringFormat.matchesTemplate(phone, charsDigits)) {
        return null;
      }
      
      // Builds the 12-character result with dashes at indexes 3 and 7 around the ten digits.
      return StringFormat.formatIntoTemplate(
          phone,
          LENGTH_PHONE_NA,
          PHONE_NA_DASHPOS_0,
          DASH,
          PHONE_NA_DASHPOS_1,
          DASH
          );
    }
  }
  private static final Transform transformFormatPhone =
      new TransformFormatPhone();
  
  /**
   * Registers every argument-free transform on this provider. Each addTransform result is ANDed
   * into noneReplaced, so a single false, read here as replacing an existing entry, triggers the
   * stderr warning at the end; registration carries on regardless.
   */
  private void createDefaultTransformations()
  {
    boolean noneReplaced = true;
    noneReplaced &= this.addTransform(transformIdentity);
    noneReplaced &= this.addTransform(transformTrim);
    noneReplaced &= this.addTransform(transformTrimLeft);
    noneReplaced &= this.addTransform(transformTrimRight);
    noneReplaced &= this.addTransform(transformCaseUpper);
    noneReplaced &= this.addTransform(transformCaseLower);
    noneReplaced &= this.addTransform(transformCaseProper);
    noneReplaced &= this.addTransform(transformCaseProperIfNeeded);
    
    noneReplaced &= this.addTransform(transformFormatPhone);
    
    // format(integer) normalises integral numbers, accepting either a long literal or a double
    // whose value is whole.
    noneReplaced &= this.addTransform(new Transform("format", "integer") {
      @Override
      public String apply(String given) {

        String o = StringRemove.trimToNull(given);
        // Null or blank input comes back as trimToNull returned it, with no warning.
        if ((o == null) || (o.length() == 0)) {
          return o;  // return what we got...
        }

        // first, try to format it as an integer
        try {
          // Fast path for plain integers; what IntegerFormat.parseLong accepts decides which
          // inputs skip the double step.
          long lval = IntegerFormat.parseLong(o);
          return String.valueOf(lval);
        }
        catch (NumberFormatException e) {
          // ignore -- may have dots like '1234.56', which are not allowed
        }
        
        // next, see if parsing as a double would work
        double dval;
        try {
          dval = Double.parseDouble(o);
        }
        catch (NumberFormatException e) {
          logWarning("unable to parse \"" + o + "\" as a number");
          return null;
        }
        
        // if the given double is integral, print that -- otherwise, fail
        long integralValue = (long)dval;
        if (integralValue != dval) {
          logWarning("unable to format \"" + o + "\" => " + dval + " as an integer");
          return null;
        }
        
        return String.valueOf(integralValue);
      }
    });
    
    // format(zip) accepts up to five digits, nine digits, or ten characters with a dash at index
    // 5, and returns either a five-digit or a zip+4 form.
    noneReplaced &= this.addTransform(new Transform("format", "zip") {
      @Override
      public String apply(String given) {
        
        String zip = StringRemove.trimToNull(given);
        if (zip == null) {
          return null;
        }
        
        int len = zip.length();
        if (len == 0) {
          return "";
        }
        
        // Short all-digit input is zero-padded on the left, e.g. "501" becomes "00501"; exactly
        // five digits are returned as they are.
        if (len <= NUM_DIGITS_ZIP_BASE) {
          if (! StringFormat.matchesTemplate(zip, charsDigits)) {
            logWarning("unable to format \"" + zip + "\" into 5-digit zip code");
            return null;
          }
          return
              (len == NUM_DIGITS_ZIP_BASE)
              ? zip
              : StringFormat.padLeft(zip, '0', NUM_DIGITS_ZIP_BASE);
        }
        
        // Already in zip+4 layout, such as "12345-6789": digits with the dash at index 5 are
        // returned unchanged.
        if (len == LENGTH_ZIP_FULL) {
          if (! StringFormat.matchesTemplate(zip, charsDigits, ZIP_DASHPOS, DASH)) {
            logWarning("unable to format \"" + zip + "\" into zip+4 code");
            return null;
          }
          return zip;
        }
        
        // Nine bare digits get the dash inserted, so "123456789" becomes "12345-6789".
        if (len == NUM_DIGITS_ZIP_FULL) {
          if (! StringFormat.matchesTemplate(zip, charsDigits)) {
            logWarning("unable to format \"" + zip + "\" into zip+4 code");
            return null;
          }
          return StringFormat.formatIntoTemplate(zip, NUM_DIGITS_ZIP_FULL + 1, ZIP_DASHPOS, DASH);
        }
        
        // Lengths 6, 7, 8 and anything above 10 all end here.
        logWarning("unable to format \"" + zip + "\" into zip code");
        return null;
      }
    });
    
    
    // Reported on stderr rather than through logWarning, and construction still completes.
    if (! noneReplaced) {
      System.err.println("WARNING ABOUT INTERNAL STATE: BasicTransformsProvider.createDefaultTransformations: replaced already-existing transformation[s]");
    }
  }
  
  
  // formats tried when the target date format cannot parse the input
  private static final List<SimpleDateFormat> dateFormatsRead;
  /**
   * These SimpleDateFormat instances keep mutable parse state and are shared by every date
   * transform of every provider, so each parse uses a clone.
   */
  static
  {
  	// Fallback read patterns, tried in this order after the target pattern fails: year-month-day
  	// with dashes first, then month/day/year with slashes.
  	String[] sdf = {
  			"yyyy-MM-dd",
  			"MM/dd/yyyy"
  	};
  	ArrayList<SimpleDateFormat> formats = new ArrayList<>(sdf.length);
  	for (String fmt : sdf) {
  		formats.add(new SimpleDateFormat(fmt));
  	}
  	// Unmodifiable, so the shared list cannot change after class initialisation; the
  	// SimpleDateFormat elements themselves remain mutable.
  	dateFormatsRead = Collections.unmodifiableList(formats);
  }
  
  
  /**
   * Builds the formatter for format(fixed): no grouping separators, fraction digits bounded by the
   * two arguments, and the default locale's symbols, so the decimal separator may not be a dot.
   */
  protected NumberFormat createNumberFormat(int minNumDigits, int maxNumDigits)
  {
    NumberFormat nf = NumberFormat.getInstance();
    nf.setGroupingUsed(false);
    nf.setMinimumFractionDigits(minNumDigits);
    nf.setMaximumFractionDigits(maxNumDigits);
    try {
      // With HALF_EVEN, a value that needs more fraction digits than the maximum is rounded to
      // it. Formats without rounding-mode support throw here, and they keep their default rounding.
      nf.setRoundingMode(RoundingMode.HALF_EVEN);
    }
    catch (UnsupportedOperationException e) {
      logWarning("createNumberFormat(" + minNumDigits + ", " + maxNumDigits + "): unable to set rounding mode to RoundingMode.HALF_EVEN:");
      e.printStackTrace();
    }
    
    return nf;
  }

  /**
   * Factory for transforms that take arguments. Each branch checks the name, then the argument
   * count. For most names a count mismatch falls through to the later checks and ends at the final
   * return null, while left, right, substring and mid return null at once. Arguments are parsed
   * here and captured as finals, so a bad argument fails at creation rather than on every apply.
   */
  @Override
  protected Transform createTransform(String name, List<String> args)
  {
    // A null name throws NullPointerException; a null args list is treated as an empty one.
    Objects.requireNonNull(name, "transformation name");
    
    final int arglen = (args == null) ? 0 : args.size();
    
    if ("verifylength".equals(name)) {
      if (arglen == 1) {
        final int length;
        try {
          // A negative or non-numeric length is refused at creation with a warning.
          length = IntegerFormat.parseIntZeroOrPositive(args.get(0));
        }
        catch (NumberFormatException e) {
          logWarning("create verifylength(length): unable to convert given length to zero or positive integer: \"" + args.get(0) + "\"");
          return null;
        }
        // Check only: apply logs a null or wrong-length input but always passes the input through
        // unchanged.
        Transform t = new Transform(name, args) {
          public String apply(String given) {
            if (given == null) {
              logWarning("verifylength fail: given is null");
            }
            else if (given.length() != length) {
              logWarning("verifylength fail: given has length " + given.length() + ", but correct length is " + length);
            }
            return given;
          }
        };
        return t;
      }
    }
    
    if ("remove".equals(name)) {
      if (arglen == 1) {
        String s = args.get(0);
        // The argument must be exactly one character; "" or "ab" gives null with a warning.
        if (s.length() != 1) {
          logWarning("create remove(to_remove): can only remove a single character; given length is " + s.length() + " and is \"" + s + "\"");
          return null;
        }
        final char toRemove = s.charAt(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return StringRemove.remove(given, toRemove);
          }
        };
        return t;
      }
    }
    
    // With one argument, trim strips the chosen character from both ends; the argument-free trim
    // is the instance registered in the constructor.
    if ("trim".equals(name)) {
      if (arglen == 1) {
        String s = args.get(0);
        if (s.length() != 1) {
          logWarning("create trim(to_trim): can only trim a single character; given length is " + s.length() + " and is \"" + s + "\"");
          return null;
        }
        final char toTrim = s.charAt(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return StringRemove.trim(given, toTrim);
          }
        };
        return t;
      }
    }
    
    if ("trimleft".equals(name)) {
      if (arglen == 1) {
        String s = args.get(0);
        if (s.length() != 1) {
          logWarning("create trimleft(to_trim): can only trim-left a single character; given length is " + s.length() + " and is \"" + s + "\"");
          return null;
        }
        final char toTrim = s.charAt(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return StringRemove.trimLeft(given, toTrim);
          }
        };
        return t;
      }
    }
    
    if ("trimright".equals(name)) {
      if (arglen == 1) {
        String s = args.get(0);
        if (s.length() != 1) {
          logWarning("create trimright(to_trim): can only trim-right a single character; given length is " + s.length() + " and is \"" + s + "\"");
          return null;
        }
        final char toTrim = s.charAt(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return StringRemove.trimRight(given, toTrim);
          }
        };
        return t;
      }
    }
    
    // Null input yields the bare prefix, whereas prependifset below leaves null and empty input as
    // they are.
    if ("prepend".equals(name)) {
      if (arglen == 1) {
        final String stringToAdd = args.get(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return (given == null) ? stringToAdd : stringToAdd + given;
          }
        };
        return t;
      }
    }
    
    if ("prependifset".equals(name)) {
      if (arglen == 1) {
        final String sPre = args.get(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return (given == null || given.length() == 0) ? given : sPre + given;
          }
        };
        return t;
      }
    }
    
    // Mirrors prepend: null input yields just the suffix.
    if ("append".equals(name)) {
      if (arglen == 1) {
        final String stringToAdd = args.get(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return (given == null) ? stringToAdd : given + stringToAdd;
          }
        };
        return t;
      }
    }
    
    if ("appendifset".equals(name)) {
      if (arglen == 1) {
        final String sPost = args.get(0);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return (given == null || given.length() == 0) ? given : given + sPost;
          }
        };
        return t;
      }
    }
    
    // Null input gives sPre + sPost, so wrap("(", ")") turns null into "()"; wrapifset below
    // leaves null or empty input untouched.
    if ("wrap".equals(name)) {
      if (arglen == 2) {
        final String sPre = args.get(0);
        final String sPost = args.get(1);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return (given == null) ? (sPre + sPost) : (sPre + given + sPost);
          }
        };
        return t;
      }
    }
    if ("wrapifset".equals(name)) {
      if (arglen == 2) {
        final String sPre = args.get(0);
        final String sPost = args.get(1);
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return (given == null || given.length() == 0) ? given : sPre + given + sPost;
          }
        };
        return t;
      }
    }
    
    // Ignores the input entirely and always returns the argument.
    if ("literal".equals(name)) {
      if (arglen == 1) {
        final String val = args.get(0);
        Transform t = new Transform(name, args) {
          public String apply(String given) {
            return val;
          }
        };
        return t;
      }
    }
    
    // Unlike the branches above, a wrong argument count returns null immediately, without a
    // warning.
    if ("left".equals(name)) {
      if (arglen != 1) {
        return null;
      }
      final int len;
      try {
        // parseInt rather than the zero-or-positive variant, so a negative length is passed on to
        // StringRemove.left as given.
        len = IntegerFormat.parseInt(args.get(0));
      }
      catch (NumberFormatException e) {
        logWarning("create left(LENGTH): unable to convert given length to integer: \"" + args.get(0) + "\"");
        return null;
      }
      Transform t = new Transform(name, args) {
        @Override
        public String apply(String given) {
          return StringRemove.left(given, len);
        }
      };
      return t;
    }
    
    if ("right".equals(name)) {
      if (arglen != 1) {
        return null;
      }
      final int length;
      try {
        length = IntegerFormat.parseInt(args.get(0));
      }
      catch (NumberFormatException e) {
        logWarning("create right(LENGTH): unable to convert given length to integer: \"" + args.get(0) + "\"");
        return null;
      }
      Transform t = new Transform(name, args) {
        @Override
        public String apply(String given) {
          return StringRemove.right(given, length);
        }
      };
      return t;
    }
    
    // The start is a zero-based index, and the optional end index must also be zero or more. A
    // blank second argument is trimmed to null and treated as if only the start were given.
    if ("substring".equals(name)) {
      if (! (arglen == 1 || arglen == 2)) {
        return null;
      }

      final int indexStart;
      try {
        indexStart = IntegerFormat.parseIntZeroOrPositive(args.get(0));
      }
      catch (NumberFormatException e) {
        logWarning("create substring: unable to convert start index to zero or positive integer: \"" + args.get(0) + "\"");
        return null;
      }

      final String sEnd = (arglen == 1) ? null : StringRemove.trimToNull(args.get(1));
      if (sEnd == null) {
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return StringRemove.substring(given, indexStart);
          }
        };
        return t;
      }
      
      final int indexEnd;
      try {
        indexEnd = IntegerFormat.parseIntZeroOrPositive(sEnd);
      }
      catch (NumberFormatException e) {
        logWarning("create substring: unable to convert end index to zero or positive integer: \"" + sEnd + "\"");
        return null;
      }

      Transform t = new Transform(name, args) {
        @Override
        public String apply(String given) {
          return StringRemove.substring(given, indexStart, indexEnd);
        }
      };
      return t;
    }

    // Like substring, but the start must be positive and the optional second argument is a length
    // rather than an end index; both go to substringHuman.
    if ("mid".equals(name)) {
      if (! (arglen == 1 || arglen == 2)) {
        return null;
      }

      final int posHumanStart;
      try {
        posHumanStart = IntegerFormat.parseIntPositive(args.get(0));
      }
      catch (NumberFormatException e) {
        logWarning("create mid: unable to convert start position to positive integer: \"" + args.get(0) + "\"");
        return null;
      }

      final String sLength = (arglen == 1) ? null : StringRemove.trimToNull(args.get(1));
      if (sLength == null) {
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            return StringRemove.substringHuman(given, posHumanStart);
          }
        };
        return t;
      }
      
      final int length;
      try {
        length = IntegerFormat.parseIntZeroOrPositive(sLength);
      }
      catch (NumberFormatException e) {
        logWarning("create mid: unable to convert length to zero or positive integer: \"" + sLength + "\"");
        return null;
      }

      Transform t = new Transform(name, args) {
        @Override
        public String apply(String given) {
          return StringRemove.substringHuman(given, posHumanStart, length);
        }
      };
      return t;
    }
    
    // format needs a sub-format name first; with only that name, the branch returns null without a
    // warning.
    if ("format".equals(name)) {
      if (arglen == 0) {
        logWarning("create format(): missing sub-format name");
        return null;
      }
      
      String subFormat = args.get(0);
      
      // everything else requires at least one other arg
      if (arglen == 1) {
        return null;
      }

      // The pattern is compiled once, here; an invalid pattern is reported at creation rather than
      // on each apply.
      if ("date".equals(subFormat)) {
        if (arglen == 2) {
          String sDateFormat = args.get(1);

          final SimpleDateFormat sdf;
          try {
            sdf = new SimpleDateFormat(sDateFormat);
          }
          catch (IllegalArgumentException e) {
            logWarning("create format(date, date_format): date format of \"" + sDateFormat + "\" is invalid");
            return null;
          }

          Transform t = new Transform(name, args) {
            @Override
            public String apply(String given) {
              String str = StringRemove.trimToNull(given);
              if (str == null) {
                return null;
              }
              // A transform may be applied by several threads, so each call uses its own copy.
              final SimpleDateFormat sdfCall = (SimpleDateFormat) sdf.clone();
             
              try {
                // if this succeeds, we can write that date in the specified date format
                java.util.Date d = sdfCall.parse(str);
                return sdfCall.format(d);
              }
              catch (ParseException e) {
                // ignore
              }
              
              // Fallback: each shared read pattern is cloned before parsing, and the first that
              // parses is written out in the target pattern, so the output layout stays the same
              // whatever layout the input had.
              for (SimpleDateFormat readFormat : dateFormatsRead) {
              	try {
                  // if this succeeds, we can write that date in the specified date format
                  java.util.Date d = ((SimpleDateFormat) readFormat.clone()).parse(str);
                  return sdfCall.format(d);
              	}
                catch (ParseException e) {
                  // ignore
                }              	
              }
              
              logWarning("format(date, ...) fail: unable to parse \"" + str + "\" as a date");
              return null;
            }
          };
          return t;
        }
      }

      // format(fixed, min[, max]) sets fraction-digit bounds for a decimal rendering; given one
      // bound, it is used as both the minimum and the maximum.
      if ("fixed".equals(subFormat)) {
        if (! (arglen == 2 || arglen == 3)) {
          return null;
        }
        
        // '*' keeps the default: no minimum or no maximum number of fractional digits.
        
        int minNumDigits = 0;
        int maxNumDigits = Integer.MAX_VALUE;
        
        String sMinNumDigits = args.get(1);
        if (! "*".equals(sMinNumDigits)) {
          try {
            minNumDigits = IntegerFormat.parseIntZeroOrPositive(sMinNumDigits);
          }
          catch (NumberFormatException e) {
            logWarning("create format(fixed, ...): unable to parse minimum number of digits \"" + sMinNumDigits + "\"");
            return null;
          }
        }
        
        // Trace: ("fixed", "2") sets min and max to 2, so "3.14159" becomes "3.14" and "3" becomes
        // "3.00"; ("fixed", "*") leaves min at 0 and copies it to max, so values round to whole
        // numbers, "2.5" giving "2" under HALF_EVEN.
        if (arglen == 2) {
          maxNumDigits = minNumDigits;
        }
        else {
          String sMaxNumDigits = args.get(2);
          if (! "*".equals(sMaxNumDigits)) {
            try {
              maxNumDigits = IntegerFormat.parseIntZeroOrPositive(sMaxNumDigits);
            }
            catch (NumberFormatException e) {
              logWarning("create format(fixed, min_digits, max_digits): unable to parse maximum number of digits \"" + sMaxNumDigits + "\"");
              return null;
            }
          }
        }
        
        // One NumberFormat is built for each transform and reused by every apply call on it.
        final NumberFormat nf = createNumberFormat(minNumDigits, maxNumDigits);
        
        Transform t = new Transform(name, args) {
          @Override
          public String apply(String given) {
            String str = StringRemove.trimToNull(given);
            if (str == null) {
              return null;
            }
            
            double dval;
            try {
              // Parsing uses Double.parseDouble, not the formatter, so input must use a dot as its
              // decimal separator whatever the default locale.
              dval = Double.parseDouble(str);
            }
            catch (NumberFormatException e) {
              logWarning("transform(fixed, ...) fail: unable to parse \"" + str + "\" as a number");
              return null;
            }
            
            return nf.format(dval);
          }
        };
        return t;
      }
    }
    
    // Unknown names, and known names whose argument count or sub-format matched no branch, end
    // here.
    return null;
  }

}
