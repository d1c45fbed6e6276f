/*
 * Shows tuition data in two lists: a fixed table of per-school fees and a list of service fees
 * fetched from the server. onCreateView inflates the layout and checks connectivity through
 * MainActivity.isNetworkConnected. Offline, it shows a dialog; online, it queues a Volley GET
 * whose success callback passes the reply and the inflated root to parseFeesResponse. That
 * callback runs on the main thread after onCreateView has returned. The school table is filled and
 * bound on every call whatever the network state, so it appears even offline.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.RequestQueueManager;
import app.courses.TuitionFeeItem;
import app.courses.TuitionItem;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionTuitionFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String param1;
    private String param2;

    /**
     * schoolRecycler is bound to frecycler_view and feesRecycler to srecycler_view; the fee list
     * is looked up only once a fee reply is parsed.
     */
    private RecyclerView schoolRecycler,feesRecycler;
    private TuitionItem.TuitionAdapter schoolAdapter;
    private TuitionFeeItem.TuitionFeeAdapter feeAdapter;

    /**
     * Both lists start empty when the instance is made and are only appended to in this class.
     */
    private List<TuitionItem> schoolList = new ArrayList<>();
    private List<TuitionFeeItem> feeList = new ArrayList<>();
    /**
     * Set in onCreate, which runs before onCreateView, so the URL is in place when the request is
     * built.
     */
    String servicesUrl;

    /**
     * Parses a JSON object with "code", "message" and a "Services" array. For
     * {"code":"1","message":"ok","Services":[{"serviceName":"Lab","currency":"USD","amount":"50"}]}
     * the rows are "Fee Title | Price" and then "Lab | USD 50".
     */
    private void parseFeesResponse(View root,String response) {
        if (w() == null) return;
        try {
            JSONObject requestResult = new JSONObject(response);
            String code = requestResult.getString("code");
            String message = requestResult.getString("message");
            // The code is compared as a string: "0" only toasts the server message and binds
            // nothing, and any other value is treated as success.
            if (code.equals("0")) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            } else {
                // root is the view captured when the request was built, so the lookup works
                // without a stored field.
                feesRecycler = root.findViewById(R.id.srecycler_view);
                // The header row goes in first, so service i sits at adapter position i + 1.
                TuitionFeeItem item_a = new TuitionFeeItem("Fee Title", "Price");
                feeList.add(item_a);
                JSONArray jsonCoursesArray = requestResult.getJSONArray("Services");
                Log.e("servicesFees", jsonCoursesArray.toString());
                for (int i = 0; i < jsonCoursesArray.length(); i++) {
                    JSONObject service_i = jsonCoursesArray.getJSONObject(i);
                    String serviceName = service_i.getString("serviceName");
                    String currency = service_i.getString("currency");
                    String amount = service_i.getString("amount");
                    // The price cell joins currency and amount with one space, currency first.
                    TuitionFeeItem item_i = new TuitionFeeItem(serviceName, currency + " " + amount);
                    feeList.add(item_i);
                }
                // The adapter is built only after the whole array has been read, so a
                // JSONException partway through leaves the fee list unbound.
                feeAdapter = new TuitionFeeItem.TuitionFeeAdapter(feeList);
                feesRecycler.setHasFixedSize(true);
                // The fragment is still attached here: an answer that comes after it was left is
                // dropped above.
                LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                feesRecycler.setLayoutManager(layoutManager);
                feesRecycler.addItemDecoration(new DividerDecoration(requireContext()));
                feesRecycler.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
                feesRecycler.addItemDecoration(new DividerDecoration(requireContext()));
                feesRecycler.setItemAnimator(new DefaultItemAnimator());
                feesRecycler.setAdapter(feeAdapter);
            }
        } catch (JSONException e) {
            Log.e("JSONParser", "Error parsing data [" + e.getMessage() + "] " + e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public AdmissionTuitionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, param1 and param2 keep their null defaults.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        servicesUrl = "https://umslb.liu.edu.lb/Android/v_4_0/getServicesFees.php";
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  final ViewGroup container,
                              Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_admissiontuition, container, false);

        // Offline, no request is made and the fee list stays empty; only the school table below is
        // shown.
        if (!MainActivity.isNetworkConnected(requireContext()))
        {
             new MaterialDialog.Builder(requireContext())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree).build().show();
        }
        else
        {
            // The success lambda captures the local root so the parser can find the fee
            // RecyclerView without a field.
            Request<String> requestCourses = new StringRequest(Request.Method.GET, servicesUrl
                    ,response -> parseFeesResponse(root,response),
                    new Response.ErrorListener() {
                        @Override
                        public void  onErrorResponse(VolleyError error) {
                            if (w() == null) return;
                            // Any Volley failure gets the same generic long toast; the details go
                            // only to the stack trace.
                            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
                            error.printStackTrace();
                        }
                    }){
                @Override
                protected Map<String, String> getParams() {
                    // Returns an empty map, so the request adds no form parameters.
                    return new HashMap<>();
                }
            };

            RequestQueueManager.getInstance(getActivity()).addToRequestQueue(requestCourses);
            // DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum number of
            // retries and the backoff multiplier, here 0, 1 and 1.0.
            requestCourses.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    1,
                    1.0f));
        }

        // The first row is the header: column two holds the undergraduate fee and column three the
        // graduate fee, and "-" marks a level with no fee. For example, the Business row reads USD
        // 179 undergraduate and USD 225 graduate.
        TuitionItem item_a = new TuitionItem("School","Undergraduate","Graduate");
        schoolList.add(item_a);
        TuitionItem item_b = new TuitionItem("School of Business","USD 179","USD 225");
        schoolList.add(item_b);
        TuitionItem item_c = new TuitionItem("School of Engineering","USD 215","USD 285");
        schoolList.add(item_c);
        TuitionItem item_d = new TuitionItem("School of Arts & Sciences","USD 169","-");
        schoolList.add(item_d);
        TuitionItem item_e = new TuitionItem("MS In Applied Math","-","USD 190");
        schoolList.add(item_e);
        TuitionItem item_f = new TuitionItem("MS In Food Technology","-","USD 240");
        schoolList.add(item_f);
        TuitionItem item_g = new TuitionItem("Computer Science","USD 215","USD 285");
        schoolList.add(item_g);
        TuitionItem item_h = new TuitionItem("Information Technology","USD 215","-");
        schoolList.add(item_h);
        TuitionItem item_i = new TuitionItem("School of Pharmacy","USD 299","-");
        schoolList.add(item_i);
        TuitionItem item_j = new TuitionItem("School of Education","USD 169","USD 190");
        schoolList.add(item_j);
        TuitionItem item_k = new TuitionItem("Freshman","USD 165","-");
        schoolList.add(item_k);




        // The school table is bound here with the same layout manager, decorations and animator as
        // the fee list.
        schoolRecycler = root.findViewById(R.id.frecycler_view);
        schoolAdapter = new TuitionItem.TuitionAdapter(schoolList);
        schoolRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        schoolRecycler.setLayoutManager(layoutManager);
        schoolRecycler.addItemDecoration(new DividerDecoration(requireContext()));
        schoolRecycler.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
        schoolRecycler.addItemDecoration(new DividerDecoration(requireContext()));
        schoolRecycler.setItemAnimator(new DefaultItemAnimator());
        schoolRecycler.setAdapter(schoolAdapter);

        return root;
    }


}
