/*
 * Represents a version as five parts (major, minor, trivial, build and a character) that are
 * printed as dotted text, ordered part by part, and used together for equality and hashing.
 * Constructors given fewer arguments set the missing parts to zero, and a zero character means
 * there is none. VERSION holds the library's current value, 0.6.
 */
package net.garlavia.util;

/**
 *
 * Conveys the version of this program.
 */
@Deprecated
public class Version implements Comparable<Version>
    {

    /**
     * Defines the current version for all the library.
     */
    public static final Version VERSION = new Version(0, 6);

    /**
     * compareTo returns only these three values, never the size of a difference.
     */
    private final static int thisComparesBeforeOther = -1, thisComparesAfterOther = 1, thisComparesEqualsOther = 0;

    public Version(int major, int minor, int trivial, int build, char vc)
        {
        verNumMajor = major;
        verNumMinor = minor;
        verNumTrivial = trivial;
        verNumBuild = build;
        verNumChar = vc;
        }

    /**
     * (char) 0 marks "no character". toString then leaves it out, and compareTo sorts it before
     * any real character.
     */
    public Version(int major, int minor, int trivial, int build)
        {
        verNumMajor = major;
        verNumMinor = minor;
        verNumTrivial = trivial;
        verNumBuild = build;
        verNumChar = (char) 0;
        }

    public Version(int major, int minor, int trivial, char vc)
        {
        verNumMajor = major;
        verNumMinor = minor;
        verNumTrivial = trivial;
        verNumBuild = 0;
        verNumChar = vc;
        }

    public Version(int major, int minor, int trivial)
        {
        verNumMajor = major;
        verNumMinor = minor;
        verNumTrivial = trivial;
        verNumBuild = 0;
        verNumChar = (char) 0;
        }

    public Version(int major, int minor)
        {
        verNumMajor = major;
        verNumMinor = minor;
        verNumTrivial = 0;
        verNumBuild = 0;
        verNumChar = (char) 0;
        }

    public Version(int major)
        {
        verNumMajor = major;
        verNumMinor = 0;
        verNumTrivial = 0;
        verNumBuild = 0;
        verNumChar = (char) 0;
        }

    @Override
    public String toString()
        {
        return toString('.', ' ');
        }

    public String toString(char verSpacer)
        {
        return toString(verSpacer, ' ');
        }

    public String toString(char verSpacer, char bspacer)
        {
        StringBuilder r = new StringBuilder();
        r.append(verNumMajor);
        r.append(verSpacer);
        r.append(verNumMinor);
        r.append(verSpacer);
        r.append(verNumTrivial);
        if (verNumBuild != 0)
            {
            r.append(verSpacer);
            r.append(verNumBuild);
            }
        // the version character, if any, is appended after its own spacer
        if (verNumChar != 0)
            {
            r.append(bspacer);
            r.append(verNumChar);
            }

        return r.toString();
        }

    public int getVersionMajor()
        {
        return verNumMajor;
        }

    public int getVersionMinor()
        {
        return verNumMinor;
        }

    public int getVersionBuild()
        {
        return verNumBuild;
        }

    public int getVersionTrivial()
        {
        return verNumTrivial;
        }

    /**
     * The char is widened to int, so a version without a character returns 0.
     */
    public int getVersionCharacter()
        {
        return verNumChar;
        }

    @Override
    public boolean equals(Object o)
        {
        // The instanceof test also rejects null before the cast.
        if (!(o instanceof Version)) return false;
        if (this == o) return true;
        Version v = (Version) o;
        return v.verNumMajor == verNumMajor && v.verNumMinor == verNumMinor && v.verNumTrivial == verNumTrivial && v.verNumBuild == verNumBuild &&
                v.verNumChar == verNumChar;
        }

    @Override
    public int hashCode()
        {
        // Mixes all five parts, so equal versions get equal hashes. For example, Version(0, 6)
        // hashes to (0 + 6*17) ^ 0 = 102.
        return ((verNumMajor * 23) + (verNumMinor * 17)) ^ ((verNumTrivial * 13) + (verNumBuild * 7) + (verNumChar * 3));
        }

    @Override
    public int compareTo(Version v2)
        {
        // Parts are compared numerically in order: major, minor, trivial, build, character. The
        // first difference decides the result, so 1.2 sorts before 1.10 (2 < 10). Version(1, 0, 0,
        // 'a') sorts after Version(1, 0, 0) because 'a' > 0.
        if (verNumMajor < v2.verNumMajor) return thisComparesBeforeOther;
        else if (verNumMajor > v2.verNumMajor) return thisComparesAfterOther;
        if (verNumMinor < v2.verNumMinor) return thisComparesBeforeOther;
        else if (verNumMinor > v2.verNumMinor) return thisComparesAfterOther;
        if (verNumTrivial < v2.verNumTrivial) return thisComparesBeforeOther;
        else if (verNumTrivial > v2.verNumTrivial) return thisComparesAfterOther;
        if (verNumBuild < v2.verNumBuild) return thisComparesBeforeOther;
        else if (verNumBuild > v2.verNumBuild) return thisComparesAfterOther;
        if (verNumChar < v2.verNumChar) return thisComparesBeforeOther;
        else if (verNumChar > v2.verNumChar) return thisComparesAfterOther;
        return thisComparesEqualsOther;

        }
    // Fields and other such stuff
    ///////////////////////////////

    private final int verNumMajor, verNumMinor, verNumTrivial, verNumBuild;
    private char verNumChar;

    }
