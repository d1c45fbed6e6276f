// Stand-in for Glide's DrawableTransitionOptions (invented names kept): h = withCrossFade, the
// loaded image fading in over Glide's default 300 ms.
package l1;

public class c_2 {
    public final int duration = 300;

    public static c_2 h() {
        return new c_2();
    }
}
