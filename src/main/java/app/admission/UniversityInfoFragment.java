/*
 * Shows one block of university or admission information as HTML in a WebView inside an
 * ObservableScrollView. onCreateView reads the "from" argument and matches it, ignoring case,
 * against a fixed set of category keys, each selecting an inline HTML string; with no arguments at
 * all it shows the vision statement instead. The chosen string is loaded directly into the
 * WebView. The scroll view is then linked to the activity's container for touch interception and,
 * when the activity implements the callbacks interface, to its scroll callbacks.
 */
package app.admission;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

public class UniversityInfoFragment extends BaseFragment {


    /**
     * Key from the "from" argument that selects which block is shown.
     */
    String category;
    WebView webView;
    /**
     * HTML text handed to the WebView; at most one branch of the chain below sets it per call.
     */
    String htmlContent;


    public UniversityInfoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.liu.app.R.layout.fragment_scrollview_noheader, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(w());

        String name = pref.getString("type", "");

        // The WebView sits under the id text in the inflated layout.
        webView = (WebView) v.findViewById(com.liu.app.R.id.text);

        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getString("from");

            // Each key is compared with equalsIgnoreCase in turn and the first match wins, e.g.
            // "Overview" and "OVERVIEW" both select this block; keys containing spaces, such as
            // "gpa rules", must match including the space.
            if (category.equalsIgnoreCase("overview")) {
                // Items are separated by two br tags, which leave a blank line between numbered
                // points, and the body style justifies the paragraph text.
                htmlContent = "<html><body style='text-align:justify;'><p>" + "1.NCC is known for Education for all<br><br>2.Students can benefit from Financial aid, the schedule of the courses is flexible from 8 AM till late at night, and students can choose the timings they believe fit well for their schedule<br><br>3.Friendly and helpful environment.<br><br>4.Accredited by the Ministry of Education<br><br>5.Branches in Lebanon: Beirut, Bekaa, Saida, Nabatieh, Tripoli, Mount Lebanon, Tyre, Rayak, and Akkar.<br><br>6.Branches abroad: Yemen, Mauritania, and Senegal" + "</p" + "</body" + "</html>";
            } else if (category.equalsIgnoreCase("financial")) {
                // Each joined piece holds one numbered item ending in two br tags, except the
                // last, so an item is added by inserting one piece before the closing paragraph
                // tag.
                htmlContent = "<html><body style='text-align:justify;'><p>" +
                        "1.Financial aid allows for education for all students.<br><br>" +

                        "2. Special financial aid is provided to over achievers either through apply from their school or applying independently.<br><br>" +

                        "3. 50% financial aid is given to military employees when applying to financial aid.<br><br>" +

                        "4. NCC coordinates with the Ministry of Social Affairs to help any student in need to go to university.<br><br>" +

                        "5. The financial aid file is studied based on the students’ academic, social, economic, and health situation.<br><br>" +

                        "6. We provide additional financial aid help to most municipalities to help those in need to continue university.<br><br>" +

                        "7. All students that apply for financial aid will get their situation studied and can receive financial aid (doesn’t apply for Pharmacy students).<br><br>" +

                        "8. Students that have siblings in the university will also benefit from a different financial aid percentage" +
                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("regperiod")) {
                // The key is one word, "regperiod", so a spaced form such as "reg period" matches
                // none of the branches.
                htmlContent = "<html><body style='text-align:justify;'><p>" +
                        "1.Students can apply at any time during the year to NCC (other than Pharmacy Majors)<br><br>" +

                        "2.Pharmacy majors can apply during the months of June and July.<br><br>" +

                        "3.When registration is opened for student of the university, the entire staff of NCC are ready to assist.<br><br>" +

                        "4.Students can register online and receive several opportunities to register" +

                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("freshman")) {
                // Here an item's number sits at the end of the previous piece, e.g. "<br><br>3"
                // followed by ".1 copy of identification card." renders as "3.1 copy of
                // identification card."; when inserting an item, edit that trailing number and the
                // following piece together.
                htmlContent = "<html><body style='text-align:justify;'><p>" +
                        "1. Certified copy of the Freshman permission from the Lebanese Ministry of High Education<br><br> " +
                        "" + "" + "Certified copy of grades 10-11-and 12.<br><br>3" +

                        ".1 copy of identification card.<br><br>4" +

                        ".1 copy of family civil status record.<br><br>5" +

                        ".1 recent passport sized colored photograph.<br><br>6" +

                        ". $30 non-refundable application fees.<br><br>7" +

                        ". $20 for the English entrance exam.<br><br>8" +

                        ". Copy of SAT I and SAT II (each SAT minimum 3 subjects).<br><br>9" +

                        ". The minimum required score for the SATs for freshman arts is 2600, while the score for freshman sciences is 2750.<br><br>10" +

                        ". TOEFL (International IBT) or IELTS score, if available, or must sit for the NCC English Placement Test.<br><br>11" +

                        ". If you are in need of financial assistance to attend the university, pick up an \"Application Form for" +
                        " Financial Aid\" from the Public Relations Office." +

                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("undergrad")) {
                // The empty "" pieces after "1" add nothing, so the rendered text begins
                // "1.Certified copy".
                htmlContent = "<html><body style='text-align:justify;'><p>" + "1" +
                        "" + "" + "" + "" + "" + "" + ".Certified copy of the Lebanese Baccalaureate Degree (BACCII) or Technical Baccalaureate degree (BT3) or their equivalence (Foreign Baccalaureate).<br><br>2" +

                        ". 1 copy of identification card.<br><br>3" +

                        ". 1 copy of family civil status record.<br><br>4" +

                        ".1 recent passport sized colored photograph.<br><br>5" +

                        ".All Lebanese applicants must submit their national social security papers (daman), if available, or must pay $135 and fill the appropriate papers at the social security office.<br><br>6" +

                        ". $30 non-refundable application fees.<br><br>7" +

                        ". $20 for each entrance exam.<br><br>8" +

                        ". TOEFL (International IBT) or IELTS score, if available, or must sit for the NCC English Placement Test.<br><br>9" +

                        ". If you are in need of financial assistance to attend the university, pick up an \"Application Form for " +
                        "Financial Aid\" from the Public Relations Office" +

                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("graduate")) {
                // Same trailing-number layout as the freshman block, running to item 9, whose
                // piece has no br tags after it.
                htmlContent = "<html><body style='text-align:justify;'><p>" + "" +
                        "1" +
                        ". Certified copy of the Lebanese Baccalaureate Degree (BACCII) or Technical Baccalaureate degree (BT3) or their equivalence (Foreign Baccalaureate).<br><br>2" +

                        ". Certified copy of the university Degree.<br><br>3" +

                        ". Certified copy of the university transcript.<br><br>4" +

                        ". 1 copy of the identification card.<br><br>5" +

                        ". 1 copy of family civil status record.<br><br>6" +

                        ". 1 recent passport sized colored photograph.<br><br>7" +

                        ". All Lebanese applicants must submit their national social security papers (daman), if available, or must pay $135 and fill the appropriate papers at the social security office.<br><br>8" +

                        ". $50 non-refundable application fees.<br><br>9" +

                        ". $20 for English Entrance exam" +

                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("transfer")) {
                // Same trailing-number layout, running to item 8; each number is renumbered by
                // hand, so inserting an item shifts every later number.
                htmlContent = "<html><body style='text-align:justify;'><p>" + "1" +
                        "" + "" + ".Certified copy of the Lebanese Baccalaureate Degree (BACCII) or Technical Baccalaureate degree (BT3) or their equivalence (Foreign Baccalaureate).<br><br>2" +

                        ". Certified copy of the university transcript + course description.<br><br>3" +

                        ". 1 copy of identification card.<br><br>4" +

                        ". 1 copy of family civil status record.<br><br> 5" +

                        ". 1 recent passport sized colored photo.<br><br>6" +

                        ". All Lebanese applicants must submit their national social security papers (daman), if available, or must pay $135 and fill the appropriate papers at the social security office.<br><br>7" +

                        ". $30 non-refundable application fees.<br><br>8" +

                        ". $20 for each entrance exam" +

                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("gpa rules")) {
                // The block describes the major GPA as quality points times credits, summed and
                // divided by total credits; e.g. a 3-credit course at 4.0 and a 3-credit course at
                // 2.0 give (12 + 6) / 6 = 3.0.
                htmlContent = "<html><body style='text-align:justify;'><p>" + "1.Only major, core and major electives(ME) are included in the calculation of the Major GPA.<br><br>2" +
                        ". For passed courses, the quality points of the course should be multiplied by the number of credits which gives you a total.<br><br>3" +

                        ". For failed courses, the quality points of the course should be multiplied by the number of credits which gives you a total.<br><br>4" +

                        ". Calculate the total of credits passed and failed for the given semester.<br><br>5" +

                        ". The total from the passed and failed courses divided by the total of all the credits will give you the major GPA" +

                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("Financial block")) {
                // This key and the two below are written in mixed case but still match any case,
                // e.g. "financial block".
                htmlContent = "<html><body style='text-align:justify;'><p>" + "1" +
                        ". Students can enter class, sit for exams, and, in some, cases register even if they have financial blockage.<br><br>2" +

                        ". Students can benefit from NCC’s method of payments by dividing payments into 4 payments during the Fall and Spring semester to aid in the payment of tuition fees." +
                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("Change Of Major")) {
                // Six numbered items in the same trailing-number layout.
                htmlContent = "<html><body style='text-align:justify;'><p>" + "1" +
                        ". To change a major, a student needs to apply a form to change a major.<br><br>2" +

                        ". Students need to pay a $50 fee unless they are in the school of engineering or pharmacy.<br><br>3" +

                        ". If the student is in the school of engineering or pharmacy they can apply but will pay the fee after school approval of change of major.<br><br>4" +

                        ". Students that are changing their major from Engineering to Engineering need to have completed 25 credits from the first major and have GPA above 2.<br><br>5" +

                        ". Change of major for Pharmacy can be done during June to July.<br><br>6" +

                        ". Students changing their major to Pharmacy needs to have completed 30 credits of them 15 credits are sciences and has a GPA above 3. If not, the student must sit for a biology and chemistry exam" +
                        "</p" +
                        "</body" +
                        "</html>";
            } else if (category.equalsIgnoreCase("double Major")) {
                // The only block without numbered items: one sentence in the paragraph.
                htmlContent = "<html><body style='text-align:justify;'><p>" + "" +
                        "Students who which to do a double major should submit a petition at the student affairs office and the case is studied by the dean of school and provost" +
                        "</p" +
                        "</body" +
                        "</html>";
            }
            // any other category leaves the content unchanged
        } else {
            // Used only when the fragment has no arguments at all; arguments whose "from" matches
            // no key go through the branch above instead.
            htmlContent = "<html><body style='text-align:justify;'><p>" + "The vision of the Northcrest College (NCC) is to be recognized as Lebanon's leading integrative transnational educator that promotes success to its students through teaching and learning excellence, focused research and enterprise for career development. NCC will strive to have continual improvement, integrity, opportunity, collaboration and joint ventures with communities, agencies, businesses and industries. NCC will align its practices and resources to provide students educational access to knowledge, multidisciplinary skills and values necessary to compete in a knowledge-based society. " +
                    " NCC dedicates itself to a continuous search for new and better means to provide work-integrated learning, intellectual development and enhance alumni engagement that will stimulate and empower its graduates to fosters a significant difference in the job market." +
                    "</p" +
                    "</body" +
                    "</html>";
        }

        // The HTML is passed inline rather than loaded from a URL, and read as given: percent signs
        // stay as they are, and non-ASCII characters such as ’ are read as utf-8.
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);

        // let the host activity receive the scroll callbacks


        ObservableScrollView mScrollView = (ObservableScrollView) v.findViewById(com.liu.app.R.id.scroll);

        // The same activity supplies both the container view and, if it qualifies, the scroll
        // callbacks.
        Activity parentActivity = w();
        // The container is looked up through the activity rather than through v, and that view is
        // handed to the scroll view as its touch-interception group.
        mScrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(com.liu.app.R.id.container));

        // Scroll callbacks are attached only when the hosting activity implements ObservableScrollViewCallbacks.
        // Otherwise the view still scrolls, just without callbacks.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            mScrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        // The returned view already holds the loaded content; nothing else in this fragment loads
        // the WebView afterwards.
        return v;
    }


}
