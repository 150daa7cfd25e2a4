package net.garlavia.string.productcode;

import net.garlavia.string.StringRemove;

/**
 * <p>
 * This class provides methods to convert between Dell Service Tags and Express Service Codes.</p>
 * <p>
 * Service Tags are displayed in base 36 (digits and uppercase letters).</p>
 * <p>
 * Express Service Codes are the same value displayed in base 10.</p>
 */
public final class VendorDell
{
  private VendorDell()
  {
  }

 /**
  * Converts an Express Service Code (base 10) to a Service Tag (base 36, uppercase).
  * 
  * @param service_tag (String) the input Express Service Code
  * @return Service Tag (String), or null on error
  */
 public static String toServiceTag(String service_tag)
 {
   // Null or blank input has nothing to convert.
   String sServiceTag = StringRemove.trimToNull(service_tag);
   // UNABLE_CONVERT is null, so every failure in this class returns null.
   if (sServiceTag == null) return UNABLE_CONVERT;
   
   long tag;
   try {
     tag = Long.parseLong(sServiceTag);
   }
   catch (NumberFormatException e) {
     return UNABLE_CONVERT;
   }
   
   // Long.parseLong accepts a leading minus sign, so negative codes are rejected here.
   if (tag < 0) return UNABLE_CONVERT;
   
   // Radix-36 output uses lowercase letters and is uppercased to the tag form: 35 gives "z", then
   // "Z".
   return Long.toString(tag, RADIX_SERVICETAG).toUpperCase();
 }
 
 public static String toServiceTag(long longServiceTag)
 {
   if (longServiceTag < 0) return UNABLE_CONVERT;
   
   return Long.toString(longServiceTag, RADIX_SERVICETAG).toUpperCase();
 }

 public static String toExpressServiceCode(
     String service_tag)
 {
   
   String sServiceTag = StringRemove.trimToNull(service_tag);
   if (sServiceTag == null) return UNABLE_CONVERT;

   long val;
   try {
     // Radix-36 parsing accepts either letter case, so "z" and "Z" both give 35.
     val = Long.parseLong(sServiceTag, RADIX_SERVICETAG);
   }
   catch (NumberFormatException e) {
     return UNABLE_CONVERT;
   }
   if (val < 0) return UNABLE_CONVERT;
   return Long.toString(val);
 }
 
 
 private static final int RADIX_SERVICETAG = 36;
 
 // returned when a value cannot be converted
 private static final String UNABLE_CONVERT = null;
}
