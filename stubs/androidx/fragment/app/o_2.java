// Stand-in for AndroidX's obfuscated FragmentTransaction type: the same platform transaction as FragmentTransaction.
package androidx.fragment.app;

public class o_2 extends FragmentTransaction {

    o_2(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
