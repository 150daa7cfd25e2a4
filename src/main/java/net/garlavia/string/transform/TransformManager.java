package net.garlavia.string.transform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.garlavia.string.StringRemove;
import net.garlavia.string.StringSplitJoin;
import net.garlavia.util.logging.NullLogger;

/**
 * This class manages getting, creating, and performing string transformations.
 * 
 * @see Transform
 */
public class TransformManager
{
    /**
     * Creates and initializes a <code>TransformManager</code> instance,
     * populating with the default string transformations for this class.
     * 
     * @see BasicTransformsProvider
     */
    public TransformManager ()
    {
        // Providers are added before setLogger so that the logger set below reaches them. The
        // default provider is a new instance owned by this manager.
        providers.add (new BasicTransformsProvider ());
        setLogger (null);
    }
    
    /**
     * Creates and initializes a <code>TransformManager</code> instance.
     * 
     * @param addDefaults Adds the default transformations that can be
     *            obtained from {@link BasicTransformsProvider} if
     *            <code>true</code>, and does not add the default
     *            transformations if <code>false</code>.
     */
    public TransformManager (boolean addDefaults)
    {
        if (addDefaults) {
            providers.add (new BasicTransformsProvider ());
        }
        setLogger (null);
    }
    
    /**
     * Creates and initializes a <code>TransformManager</code> instance.
     * 
     * @param logger If <code>null</code>, a {@link NullLogger} is used.
     * @param addDefaults Adds the default transformations that can be
     *            obtained from {@link BasicTransformsProvider} if
     *            <code>true</code>, and does not add the default
     *            transformations if <code>false</code>.
     */
    public TransformManager (Logger logger, boolean addDefaults)
    {
        // As in the other constructors, providers are added first so that setLogger can pass the
        // converted logger to each of them.
        if (addDefaults) {
            providers.add (new BasicTransformsProvider ());
        }
        setLogger (logger);
    }
    
    /**
     * @deprecated Creates a new instance on every call; use a constructor.
     */
    @Deprecated
    public static TransformManager getInstance ()
    {
        // Each call returns an independent manager with its own default provider instance.
        return new TransformManager ();
    }
    
    /**
     * 
     * @param newProviders Must not be <code>null</code>.
     */
    public void setProviders (Iterable<TransformsProvider> newProviders)
    {
        // Checked before clearing, so a null argument leaves the current providers untouched.
        Objects.requireNonNull (newProviders);
        
        providers.clear ();
        // Null entries are dropped. Each kept provider is given this manager's logger before it is
        // added. The iteration order becomes the lookup priority.
        for (TransformsProvider provider : newProviders) {
            if (provider != null) {
                provider.setLogger (logger);
                providers.add (provider);
            }
        }
    }
    
    /**
     * In a single method, sets the providers and logger.
     * 
     * @param newProviders Must not be <code>null</code>.
     * @param logger If <code>null</code>, a {@link NullLogger} is used.
     */
    public void setProvidersAndLogger (Iterable<TransformsProvider> newProviders, Logger logger)
    {
        Objects.requireNonNull (newProviders, "providers");
        
        this.providers.clear ();
        // setLogger runs after clear, so only the new providers receive the logger. Providers
        // removed here keep whatever logger they already had.
        setLogger (logger);
        for (TransformsProvider provider : newProviders) {
            if (provider != null) {
                provider.setLogger (this.logger);
                this.providers.add (provider);
            }
        }
    }
    
    /**
     * 
     * @return The list of the <b>current</b> providers. Note that the list is a
     *         new instance and any changes made are not effective.
     */
    public List<TransformsProvider> getCopyProviders ()
    {
        return new ArrayList<TransformsProvider> (providers);
    }
    
    /**
     * {@link Transform} objects for each <code>transformations</code> string.
     * Invalid or unknown transformations, and empty transformation strings,
     * will <b>NOT</b> have a <code>Transform</code> in the list.
     * The order of the returned transformations corresponds to the order of the
     * input transformation strings.
     * 
     * @param logger Can be <code>null</code> for no log messages.
     * @param providerList
     * @param transformations
     * @param sepTransformations Separator for the <code>transformations</code>.
     */
    private static List<Transform> getTransforms (Logger logger, List<TransformsProvider> providerList,
                                                  String transformations, char sepTransformations)
    {
        Objects.requireNonNull (providerList, "providers");
        Objects.requireNonNull (transformations, "transformations");
        
        // split the whole string into n strings that each
        // represent a simple transformation operation (ex: uC)
        List<String> transformStrings = new ArrayList<> ();
        // Each piece may be padded or blank, for example the pieces of "uC | | lC"; the trimming
        // step below handles both cases.
        StringSplitJoin.split (transformStrings, transformations, sepTransformations, false);
        
        // trim each transform (in-place)
        transformStrings.replaceAll ( (String s) -> StringRemove.trimToNull (s) );
        
        // ArrayList constructor pre-allocates enough space, which will be the
        // max size of transforms and will usually be the exact size needed.
        List<Transform> transforms = new ArrayList<> (transformStrings.size ());
        
        // for each transformation string
        for (String transformString : transformStrings) {
        
            // skip if is 'empty' string
            if (transformString == null) {
                // Entries that trimToNull turned into null are skipped, so they leave no gap and
                // no placeholder in the returned list.
                continue;
            }
            
            // get transformation name and any arguments
            List<String> args = new ArrayList<> ();
            // A fresh list is made for each entry, because splitNameAndArguments clears and
            // refills it and the list is then handed to providers.
            String transformName = splitNameAndArguments (transformString, args);
            
            // log and skip if invalid string
            if (transformName == null) {
                if (logger != null) {
                    logger.log (Level.WARNING, "invalid transformation string \"" + transformString + "\", so skipping");
                }
                continue;
            }
            
            // Providers receive a read-only view, so none of them can change the arguments seen by
            // the providers tried after it.
            List<String> unmodifiableArguments = Collections.unmodifiableList (args);
            
            // do providers know transformation by this name?
            Transform thisTransform = null;
            // Providers are tried in list order and the first non-null result wins. An earlier
            // provider therefore shadows a later one for the same name and arguments.
            for (TransformsProvider provider : providerList) {
                
                thisTransform = provider.getTransform (transformName, unmodifiableArguments);
                
                if (thisTransform != null) {
                    //found provider that knows this transformation name
                    // push this transformation onto our list
                    transforms.add (thisTransform);
                    break;
                }
            }
            
            // thisTransform is still null only when no provider matched, which includes the case
            // of an empty providerList.
            if (thisTransform == null) {
                // log and skip if invalid transform type
                if (logger != null) {
                    logger.log (Level.WARNING, "unknown transformation \"" + transformString + "\", so skipping");
                }
                continue;
            }
            
        }
        
        return transforms;
    }
    
    /**
     * {@link Transform} objects for each <code>transformations</code> string.
     * Invalid or unknown transformations, and empty transformation strings,
     * will <b>NOT</b> have a <code>Transform</code> in the list.
     * The order of the returned transformations corresponds to the order of the
     * input transformation strings.
     * 
     * @param providerList
     * @param transformations
     * @param sepTransformations Separator for the <code>transformations</code>.
     * 
     * @deprecated Will have no log messages for invalid transformations.
     */
    @Deprecated
    public static List<Transform> getTransforms (List<TransformsProvider> providerList, String transformations, char sepTransformations)
    {
        // A null logger turns off both the invalid-string warning and the unknown-transformation
        // warning.
        return getTransforms (null, providerList, transformations, sepTransformations);
    }
    
    /**
     * {@link Transform} objects for each <code>transformations</code> string.
     * Invalid or unknown transformations, and empty transformation strings,
     * will <b>NOT</b> have a <code>Transform</code> in the list.
     * The order of the returned transformations corresponds to the order of the
     * input transformation strings.
     * 
     * @param transformations
     * @param sepTransformations Separator for the <code>transformations</code>.
     */
    public List<Transform> getTransforms (String transformations, char sepTransformations)
    {
        return getTransforms (logger, providers, transformations, sepTransformations);
    }
    
    /**
     * {@link Transform} objects for each <code>transformations</code> string,
     * separated by the {@link #getTransformsSeparator() transforms separator}.
     * Invalid or unknown transformations, and empty transformation strings,
     * will <b>NOT</b> have a <code>Transform</code> in the list.
     * The order of the returned transformations corresponds to the order of the
     * input transformation strings.
     * 
     * @param transformations
     */
    public List<Transform> getTransforms (String transformations)
    {
        // Uses the separator current at call time, which is '|' unless setTransformsSeparator
        // changed it.
        return getTransforms (logger, providers, transformations, this.sepMultiTransforms);
    }
    
    /**
     * Pulls the arguments off a transformation name.
     * For example, given "uC(arg1,arg2)", returns "uC" as the
     * name and adds "arg1" and "arg2" to <code>arguments</code>.
     * Given "uC", returns "uC" as the name and
     * leaves <code>arguments</code> empty.
     * Returns <code>null</code> for cases such as "uC(" or "uC(a".
     * Arguments are trimmed and special constant names are replaced
     * by their values.
     * 
     * @throws NullPointerException If <code>combined</code> or <code>arguments</code>
     *             are <code>null</code>
     * 
     * @param combined
     * @param arguments Cleared before use, then filled with the arguments.
     * 
     * @return The name found from the transformation string,
     *         or <code>null</code> if unable to extract a name.
     */
    private static String splitNameAndArguments (String combined, List<String> arguments)
    {
        if (combined == null) {
            throw new NullPointerException ("combined name and arguments");
        }
        if (arguments == null) {
            throw new NullPointerException ("output arguments");
        }
        
        String name = combined.trim ();
        arguments.clear ();
        
        // Only the first '(' splits the name from the arguments. For example, "f(a(b))" yields the
        // name "f" and the single argument "a(b)".
        int i = name.indexOf ('(');
        if (i == -1) {
            // is no '(' anwhere so is no arguments
            return name;
        }
        if (i == name.length () - 1) {
            // is a string like "uC(" - no valid transformation like this
            return null;
        }

        // found '(' not at end; it must be matched by a ')' at the end
        if (name.charAt (name.length () - 1) != ')') {
            return null;
        }
        
        // at this point is enough characters in the string, and is a '(' and a
        // ')' at the end of the string
        String argumentString = name.substring (i + 1, name.length () - 1);
        // The name is trimmed again, so "uC (a)" gives the name "uC". An input of "(a)" gives an
        // empty name, not null, and that empty name still goes to the providers.
        name = name.substring (0, i).trim ();
        
        // split the arguments
        StringSplitJoin.split (arguments, argumentString, ',');
        
        // replace the special values
        for (ListIterator<String> it = arguments.listIterator (); it.hasNext (); ) {
            // Arguments are trimmed, so leading or trailing spaces can only be passed through
            // constants such as SPACE. A constant must be the whole argument and match case
            // exactly: "uC(TAB)" passes a tab, but "uC(tab)" and "uC(xTAB)" pass their text
            // unchanged.
            String arg = it.next ().trim ();
            if (argumentConstants.containsKey (arg)) {
                arg = argumentConstants.get (arg);
            }
            it.set (arg);
        }
        
        // name filled with no changes, and arguments are filled
        return name;
    }
    
    /**
     * @throws NullPointerException If <code>transformation</code>
     *             <code>null</code>
     * @throws NullPointerException If <code>providers</code> is <code>null</code>
     * 
     * @param logger Can be <code>null</code> for no log messages.
     * @param providerList
     * @param transformation Can be another {@link Transform}'s
     *            {@link Transform#toString() toString()} return as it matches the transformation lookups
     * 
     * @return The transformation, or <code>null</code> if invalid or unknown.
     */
    private static Transform getTransform (Logger logger, List<TransformsProvider> providerList,
                                           String transformation)
    {
        if (providerList == null) {
            throw new NullPointerException ("providers");
        }
        if (transformation == null) {
            throw new NullPointerException ("transformation string");
        }
        
        // get transformation name and any arguments
        List<String> args = new ArrayList<> ();
        // Uses the same parsing and provider order as getTransforms, but it reports failure by
        // returning null instead of skipping the entry.
        String transformName = splitNameAndArguments (transformation, args);
        
        if (transformName == null) {
            // invalid syntax
            if (logger != null) {
                logger.log (Level.WARNING, "invalid transformation string \"" + transformation + "\"");
            }
            return null;
        }
        
        List<String> unmodifiableArguments = Collections.unmodifiableList (args);
        
        // do providers know transformation by this name?
        Transform thisTransform = null;
        // The first provider to return a non-null result wins, as in getTransforms. An empty
        // providerList always ends in the warning below.
        for (TransformsProvider provider : providerList) {
            
            thisTransform = provider.getTransform (transformName, unmodifiableArguments);
            
            if (thisTransform != null) {
                //found provider that knows this transformation name
                return thisTransform;
            }
        }
        
        // get here only if all providers failed
        if (logger != null) {
            logger.log (Level.WARNING, "unknown transformation \"" + transformation + "\"");
        }
        return null;
    }
    
    /**
     * @deprecated Will have no log messages for invalid transformations.
     */
    @Deprecated
    public static Transform getTransform (List<TransformsProvider> providerList, String transformation)
    {
        return getTransform (null, providerList, transformation);
    }
    
    public Transform getTransform (String transformation)
    {
        return getTransform (logger, providers, transformation);
    }
    
    /**
     * Applies the <code>transformations</code> to <code>s</code>.
     * 
     * @throws NullPointerException If <code>transformations</code> is
     *             <code>null</code>
     * 
     *             Transformations can be <code>null</code> but that list
     *             entry is ignored (so <code>s</code> goes straight
     *             into the next transformation).
     * 
     * @param s
     * @param transformations Must be a non-<code>null</code> list.
     * 
     * @return The input string with all the transformations applied
     *         in the provided order.
     */
    public static String performTransformations (String s, List<Transform> transformations)
    {
        if (transformations == null) {
            throw new NullPointerException ("transformations");
        }
        
        // Each output feeds the next transform. An empty list returns s unchanged, and a null s is
        // passed to the first transform as it is.
        for (Transform transformation : transformations) {
            if (transformation == null) {
                continue;
            }
            s = transformation.apply (s);
        }
        
        return s;
    }
    
    /**
     * Sets the character that is used to separate multiple transformation
     * strings when calling {@link #getTransforms}.
     * Defaults to "|".
     * 
     * @see #getTransforms
     * 
     * @param c
     */
    public void setTransformsSeparator (char c)
    {
        // Affects only later getTransforms(String) calls. Lists of transforms that were already
        // built do not change.
        sepMultiTransforms = c;
    }
    
    /**
     * @see #setTransformsSeparator
     */
    public char getTransformsSeparator ()
    {
        return sepMultiTransforms;
    }
    
    /**
     * Sets the logger messages are sent to.
     * <code>TransformManager</code> and the {@link TransformsProvider}s use
     * the logger to explain why and when
     * a transformation string or name/arguments is invalid.
     * If <code>null</code> is given, then a {@link NullLogger} is used.
     * 
     * @param l
     */
    public void setLogger (Logger l)
    {
        // Converted first so that the field and every provider always hold a non-null logger;
        // getLogger relies on this.
        l = NullLogger.convertToInstance (l);
        
        this.logger = l;
        
        // set this logger on all current providers
        for (TransformsProvider provider : providers) {
            if (provider != null) {
                provider.setLogger (l);
            }
        }
    }
    
    /**
     * Gets the logger messages are sent to.
     * <code>TransformManager</code> and the {@link TransformsProvider}s use
     * the logger to explain why and when
     * a transformation string or name/arguments is invalid.
     * 
     * @see #setLogger
     * 
     * @return Never <code>null</code>; if has not been explicitly set,
     *         returns a {@link NullLogger}.
     */
    public Logger getLogger ()
    {
        return logger;
    }
    /**
     * The list order is the lookup priority. Entries are never null, because only non-null
     * providers are ever added.
     */
    private final List<TransformsProvider> providers = new ArrayList<> ();
    private Logger logger;
    private char sepMultiTransforms = SEP_MULTI_TRANSFORMS_DEFAULT;
    
    private static final char SEP_MULTI_TRANSFORMS_DEFAULT = '|';
    /**
     * These are whole-argument replacements used by splitNameAndArguments. They let an argument
     * carry characters the syntax consumes: ',' splits arguments, whitespace is trimmed, and '|'
     * is the default transform separator.
     */
    private static final Map<String,String> argumentConstants;
    static {
        Map<String,String> map = new HashMap<> ();
        map.put ("SPACE", " ");
        map.put ("TAB", "\t");
        map.put ("CR", String.valueOf ('\r'));
        map.put ("LF", String.valueOf ('\n'));
        map.put ("COMMA", ",");
        map.put ("QUOTE", "\"");
        map.put ("APOSTROPHE", "'");
        map.put ("PIPE", "|");
        map.put ("ESCAPE", "\\");
        // ESCAPE and BACKSLASH are aliases for the same backslash, as are the two spellings of
        // each parenthesis.
        map.put ("BACKSLASH", "\\");
        map.put ("SLASH", "/");
        map.put ("OPENPARENTHESIS", "(");
        map.put ("OPENPAREN", "(");
        map.put ("CLOSEPARENTHESIS", ")");
        map.put ("CLOSEPAREN", ")");
        // The map is read-only once class initialization finishes.
        argumentConstants = Collections.<String,String>unmodifiableMap (map);
    }
}
