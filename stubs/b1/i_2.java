// Stand-in for Glide's DiskCacheStrategy (invented names kept): a = ALL.
package b1;

public class i_2 {
    public static final i_2 a = new i_2();
}
