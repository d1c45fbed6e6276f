package app.admission;

/**
 * Brings the public home page back on top, e.g. after "You dont have alerts".
 */
public class ResetFragment extends HomeFragment {
}
