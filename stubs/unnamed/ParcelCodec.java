// Stand-in for the maps SDK's parcel codec, of which the code reads one static flag.
package unnamed;

/** The codec's flag. */
public final class ParcelCodec {
    public static int flag;
}
