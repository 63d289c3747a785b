/*
 * Holds a 64-bit long as an identifier that ConnectManager.invoke can take in place of a field
 * name, with text forms in hex, octal, binary and decimal. The power-of-two forms all go through
 * toUnsignedString, which treats the long as unsigned. toString pads hex to a fixed width, and
 * parseId reads hex back through the private radix loop, so the two forms round-trip.
 */
package brarivio.connect;

import java.io.Serializable;

/**
 * Fixed size Id is used in conjunction with a URL to specify a specific
 * method or field of a class or object.
 */
public final class Id implements Cloneable, Serializable {

    /**
     * This is the hex digit count of Long.MAX_VALUE, which is 16, and toString pads shorter hex
     * forms with leading zeros up to it.
     */
    private static final int _length = Long.toString(Long.MAX_VALUE,16).length();
    private long value;

    /**
     * print the Id as a fixed length String
     */
    public static String toString(Id id) {
        StringBuffer buf = new StringBuffer();
        String hex = toHexString(id);
        // A negative value already gives 16 hex digits, so no zeros are added; for 255, "ff" gets
        // 14 zeros.
        for(int i=0; i<_length-hex.length();i++)
            buf.append('0');
        buf.append(hex);
        return buf.toString();
    }


    public static String toDecimalString(Id id) {
        // 10 is no power of two, so toUnsignedString cannot give it
        return Long.toUnsignedString(id.idValue());
    }

    public static String toHexString(Id id) {
        return toUnsignedString(id,4);
    }

    public static String toOctalString(Id id) {
        return toUnsignedString(id,3);
    }

    public static String toBinaryString(Id id) {
        return toUnsignedString(id,1);
    }

    //Format representation using 2**shift as the radix
    private static String toUnsignedString(Id id, int shift) {
        long val = id.idValue();
        // Capacity 22 covers 64 bits in octal (64/3 rounded up), and binary needs 64.
        StringBuffer buf = new StringBuffer(shift>=3 ? 22:64);
        int radix = 1 << shift;
        long mask = radix -1;
        // Digits come out lowest first and are reversed at the end, and the unsigned shift lets
        // negative values reach zero. For 10 in octal, 10&7 gives 2, then 1&7 gives 1, reversed to
        // "12".
        do {
            buf.append(Character.forDigit((int)(val & mask),radix));
            val >>>= shift;
        } while(val != 0);
        return buf.reverse().toString();
    }

    public static Id parseId(String str) throws IdFormatException {
        return parseHexId(str);
    }

    public static Id parseDecimalId(String str) throws IdFormatException {
        return parseId(str,10);
    }

    public static Id parseHexId(String str) throws IdFormatException {
        return parseId(str,16);
    }

    public static Id parseOctalId(String str) throws IdFormatException {
        return parseId(str,8);
    }

    public static Id parseBinaryId(String str) throws IdFormatException {
        return parseId(str,2);
    }

    private static Id parseId(String str, int radix) throws IdFormatException {
        if (str == null) throw new IdFormatException("String is null");
        long val = 0;
        int i = 0;
        int length = str.length();
        // An empty string or a leading '-' raises IdFormatException, but a bad digit raises
        // NumberFormatException.
        if (length > 0) 
            if (str.charAt(0) == '-')
                throw new IdFormatException("Invalid string:" + str);
            else 
                while (i < length) {
                    int digit = Character.digit(str.charAt(i++),radix);
                    if (digit < 0) 
                        throw new NumberFormatException(str);
                    // The sum wraps modulo 2^64, so a 16-digit hex string with the top bit set
                    // parses back to the negative long it came from.
                    val = val*radix + digit;
                }
        else
            throw new IdFormatException("Invalid string:" + str);
        return new Id(val);
    }

    public Id(long value) {
        this.value = value;
    }

    public long idValue() {
        return this.value;
    }

    public String toString() {
        return Id.toString(this);
    }
    
    public int hashCode() {
        // The signed shift folds the high word into the low one before truncation.
        return (int)(value ^ (value>>32));
    }

    public boolean equals(Object obj) {
        if (obj==null || !(obj instanceof Id)) 
            return false;
        else if ((value != ((Id)obj).idValue()))
            return false;
        else
            return true;
    }


    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) { //shouldn't happen
            throw new InternalError();
        }
    }

}
