/*
 * Shows one major's title, credit hours, level and price from its arguments, and opens three PDF
 * documents for it: a poster, a brochure and a course description, whose addresses are built from
 * the major code. Each of the three tiles passes its address to openInViewer, which wraps it in a
 * Google Docs viewer link and hands it to an ACTION_VIEW intent.
 */
package app.admission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.liu.app.R;

public class MajorDetailFragment extends Fragment {
    String posterUrl, descriptionUrl, brochureUrl,
            majorTitle, majorCode, level, credits,sendName, majorPrice;
    int position;
    private String firstParam;
    private String secondParam;


    public MajorDetailFragment() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected void openInViewer(String url) {
        // The wrapped address is appended without encoding; the URLs built here contain no '&' or
        // '?', so each survives as a single url parameter. startActivity throws if the fragment is
        // not attached or if no app can view https links.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://docs.google.com/gview?embedded=true&url="+url)) ;
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_majordetailss, container, false);
        LinearLayout csLayout = (LinearLayout) rootView.findViewById(R.id.csid);
        LinearLayout podLayout = (LinearLayout) rootView.findViewById(R.id.podid);
        LinearLayout cdLayout = (LinearLayout) rootView.findViewById(R.id.cdid);
        Bundle args= this.B();
        // Without arguments every field stays null and position stays 0; the URLs below then embed
        // the text "null", and the price reads "null USD".
        if (args != null) {
            level= args.getString("level");
            sendName= args.getString("sendname");
            position= args.getInt("tosendpos");
            credits= args.getString("credits");
            majorCode = args.getString("mjrcode");
            majorTitle= args.getString("mjr_title");
            majorPrice= args.getString("mjrprice");
        }
        // For example, majorCode "CS101" gives .../metaData/CS101-POS.pdf here, CS101.pdf for the
        // brochure and CS101-DES.pdf for the description.
        posterUrl = "http://www.campus.example/metaData/"+majorCode+"-POS.pdf";
        brochureUrl = "http://www.campus.example/metaData/"+majorCode+".pdf";
        descriptionUrl = "http://www.campus.example/metaData/"+majorCode+"-DES.pdf";
        TextView majorName = (TextView) rootView.findViewById(R.id.majorname);
        majorName.setText(majorTitle);
        TextView chourID = (TextView) rootView.findViewById(R.id.creditid);
        chourID.setText(credits);
        TextView levelID = (TextView) rootView.findViewById(R.id.levelid);
        levelID.setText(level);
        TextView priceID = (TextView) rootView.findViewById(R.id.creditpriceid);
        priceID.setText(majorPrice+" USD");

        // The podid tile opens the poster, the csid tile opens the brochure, and the cdid tile
        // opens the course description.
        podLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInViewer(MajorDetailFragment.this.posterUrl);
            }
        });
        csLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInViewer(MajorDetailFragment.this.brochureUrl);
            }
        });
        cdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("coursedescriptionimg",MajorDetailFragment.this.descriptionUrl);
                openInViewer(MajorDetailFragment.this.descriptionUrl);}
        });

        return rootView;
    }

}
