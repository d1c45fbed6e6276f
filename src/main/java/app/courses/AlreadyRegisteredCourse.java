/*
 * Models one registered course and binds a list of them to rows showing its details, a selection
 * checkbox, and buttons to drop the course or change its section. Each row's buttons are chosen
 * from string flags, where "1" means on, together with the action and sequence codes and the
 * display mode. The adapter's shared context is filled in by its view holders. It is then read by
 * the change-section handler and by DropCourseTask, which the drop button starts with the row's
 * course. The checkbox writes its state back into the course, so rebinding restores it.
 */
package app.courses;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;

import app.admission.ChangeSectionFragment;

import java.util.List;

public class AlreadyRegisteredCourse {

    private String title;


    private String type;
    private int position = -1;
    /**
     * 0 hides both buttons. 1 hides the checkbox and indents the title. Any other value keeps the
     * checkbox and lets the flags choose the buttons.
     */
    private int mode;
    private String credit;
    private String status;
    private String typeLabel;
    private boolean checked;
    private String sequenceCode;
    /**
     * Matched against fixed codes such as GRANT or FORCEGPA to decide whether the drop button
     * shows.
     */
    private String actionCode;
    /**
     * The flags hold "1" for on, and any other value counts as off; the binder calls equals on
     * them, so they must not be null.
     */
    private String enabledFlag;
    private String limitFlag;

    private String visibleFlag;
    private String secondaryFlag;
    private String regSemId;
    private String curriculumId;
    private String offeringId;
    private String rosterId;
    private String crsId;
    private String crsCode;

    public AlreadyRegisteredCourse() {
    }

    /**
     * The argument order does not follow the field order. actionCode comes before sequenceCode,
     * and title is first while crsCode is last. Swapping actionCode and sequenceCode compiles
     * without error but changes when the drop button shows, because sequenceCode is compared to
     * "sequenceDrop".
     */
    public AlreadyRegisteredCourse(String title, String credit, String status, String typeLabel, String curriculumId,
                                   String offeringId, String rosterId, String crsId, String actionCode,String sequenceCode,
                                   boolean checked, String regSemId, String visibleFlag,
                                   String limitFlag,String secondaryFlag,String enabledFlag,int mode,String crsCode) {
        this.title = title;
        this.credit = credit;
        this.status = status;
        this.typeLabel = typeLabel;

        this.curriculumId = curriculumId;
        this.offeringId = offeringId;
        this.rosterId = rosterId;
        this.crsId = crsId;
        this.actionCode = actionCode;
        this.sequenceCode = sequenceCode;

        this.checked = checked;
        this.regSemId = regSemId;

        this.visibleFlag = visibleFlag;
        this.limitFlag = limitFlag;
        this.secondaryFlag = secondaryFlag;
        this.enabledFlag = enabledFlag;
        this.mode = mode;
        this.crsCode = crsCode;
    }

    public String getCredit() {
        return credit;
    }

    public String getCrsCode() {
        return crsCode;
    }

    public String getCrsId() {
        return crsId;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public int getMode() {
        return mode;
    }

    public String getOfferingId() {
        return offeringId;
    }

    public String getSequenceCode() {
        return sequenceCode;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getRosterId() {
        return rosterId;
    }

    public String getStatus() {
        return status;
    }

    public String getRegSemId() {
        return regSemId;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeLabel() {
        return typeLabel;
    }
    /**
     * Returns typeLabel, the same value as getTypeLabel. This is what is sent under the "type" key
     * when the change-section or drop screen opens.
     */
    public String getType() {
        return typeLabel;
    }

    public String getEnabledFlag() {
        return enabledFlag;
    }

    public String getVisibleFlag() {
        return visibleFlag;
    }

    public String getSecondaryFlag() {
        return secondaryFlag;
    }

    public String getLimitFlag() {
        return limitFlag;
    }

    public boolean isChecked() {
        return checked;
    }

    // Setters
    public void setChecked(boolean checked) {
        // Called by the row's checkbox listener so the checked state survives view recycling.
        this.checked = checked;
    }


    /**
     * Binds courses to alreadyregister_list_row rows. The list is kept by reference, so changes to
     * it show only after a notify call.
     */
    public static class AlreadyRegisteredAdapter extends RecyclerView.Adapter<AlreadyRegisteredAdapter.AlreadyRegisteredViewHolder> {

        private List<AlreadyRegisteredCourse> items;
        /**
         * Package-private and set by each new view holder. DropCourseTask reads it for its
         * dialogs, and binding casts it to MainActivity.
         */
        Context context;
        private int selectedPosition = -1;

        public AlreadyRegisteredAdapter(List<AlreadyRegisteredCourse> items) {
            this.items = items;
        }

        int defaultPosition= -1;


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(AlreadyRegisteredViewHolder holder, final int position) {

            // Throws ClassCastException unless the rows were inflated in a MainActivity. The cast
            // activity is captured for the drop task.
            MainActivity mainactivity = (MainActivity)context;

            final AlreadyRegisteredCourse item = items.get(position);

            // The buttons follow a decision tree. visibleFlag "1" shows change-section. Then
            // limitFlag "1" shows drop for the five listed action codes; otherwise secondaryFlag
            // "1" shows drop only for FORCEGPA with sequenceDrop; otherwise enabledFlag "1"
            // decides. For example, visible 1, limit 0, secondary 1, action FORCEGPA and sequence
            // sequenceDrop show both buttons.
            if(item.getVisibleFlag().equals("1")){
                        holder.changeSectionButton.setVisibility(View.VISIBLE);

                        if(item.getLimitFlag().equals("1")) {

                            if(item.getActionCode().equals("GRANT") || item.getActionCode().equals("NOTFORCE")||
                                    item.getActionCode().equals("NORMAL")|| item.getActionCode().equals("OVERCAPACITY")
                                    || item.getActionCode().equals("NOCONFLICT")) {
                                holder.dropButton.setVisibility(View.VISIBLE);
                            }else
                                {
                                    holder.dropButton.setVisibility(View.GONE);
                                }
                        }
                        else{
                            if(item.getSecondaryFlag().equals("1")) {
                                if(item.getActionCode().equals("FORCEGPA") && item.getSequenceCode().equals("sequenceDrop")) {
                                    holder.dropButton.setVisibility(View.VISIBLE);
                                }
                               else{
                                    holder.dropButton.setVisibility(View.GONE);
                                }
                            }
                            else{
                                if(item.getEnabledFlag().equals("1")){
                                    holder.dropButton.setVisibility(View.VISIBLE);
                                }
                                else{
                                    holder.dropButton.setVisibility(View.GONE);
                                }
                            }
                        }
            }
            else{
                holder.dropButton.setVisibility(View.GONE);
                holder.changeSectionButton.setVisibility(View.GONE);

            }
            // Runs after the flag checks, so mode 0 hides both buttons whatever the flags say.
            if(item.getMode()==0){
                holder.dropButton.setVisibility(View.GONE);
                holder.changeSectionButton.setVisibility(View.GONE);
            }
            // Mode 1 drops the checkbox and indents the title by 22 pixels, since setMargins takes
            // pixels rather than dp. The layout params object is changed in place, so other modes
            // set the checkbox and margin back.
            if (item.getMode()==1){
                holder.checkBox.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) holder.titleView.getLayoutParams();
                layoutParams.setMargins(22,0,0,0);
            }
            else{
                holder.checkBox.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).setMargins(0,0,0,0);
            }
            // Every text view is set on each bind, since a recycled holder still shows the
            // previous row's values.
            holder.titleView.setText(item.getTitle());
            holder.typeView.setText(item.getTypeLabel());
            holder.statusView.setText(item.getStatus());
            holder.creditView.setText(item.getCredit());
            holder.crsCodeView.setText(item.getCrsCode());
            Log.e("selectedPosition",""+selectedPosition);




            // The checked state comes from the item's own checked field, which the click listener
            // below keeps.
            holder.checkBox.setChecked(item.isChecked());

            // The tag carries the item bound now, so the listener acts on the current row even
            // after the holder is recycled.
            holder.checkBox.setTag(items.get(position));

            holder.crsCodeView.setText(item.getCrsCode());



            // Listeners are set again on every bind and replace the previous row's, so each click
            // reaches the item just bound.
            holder.checkBox.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("hjdbj","jhdhjn");
                    CheckBox cb = (CheckBox) view;
                    AlreadyRegisteredCourse course = (AlreadyRegisteredCourse) cb.getTag();
                    // Reading isChecked after the click gives the new state, and that is what the
                    // item stores.
                    course.setChecked(cb.isChecked());
                }
            });



            holder.dropButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the drop check for this row. The task shows its own progress and
                    // error dialogs and opens the drop screen.
                    new DropCourseTask(AlreadyRegisteredAdapter.this,item,mainactivity).execute("");
                }
            });

            holder.changeSectionButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity mainactivity = (MainActivity)context;
                    androidx.fragment.app.FragmentActivity mactivity = mainactivity;

                    // Opens the change-section screen on top of homecontainer with add rather than
                    // replace, and puts it on the back stack so Back returns to this list.
                    Fragment nextFragment = new ChangeSectionFragment();
                    Bundle args = new Bundle();


                    // The semester label comes from stored preferences and is Base64-encoded; the
                    // other arguments are the row's raw values.
                    String encodedSemLabel = LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel"));
                    args.putString("semlabel",encodedSemLabel);
                    args.putString("regsemid",item.getRegSemId());
                    args.putString("CurriculumIds",item.getCurriculumId());
                    args.putString("offeringid",item.getOfferingId());
                    args.putString("rosterId",item.getRosterId());
                    args.putString("credit",item.getCredit());
                    args.putString("type",item.getType());
                    args.putString("title",item.getTitle());
                    args.putString("status",item.getStatus());
                    args.putString("crsid",item.getCrsId());
                    args.putString("crscode",item.getCrsCode());
                    nextFragment.setArguments(args);
                    androidx.fragment.app.FragmentTransaction transaction = mactivity.getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.homecontainer, nextFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });



        }


        @Override
        public AlreadyRegisteredViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for its layout params but not attached; RecyclerView
            // attaches the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alreadyregister_list_row, parent, false);
            return new AlreadyRegisteredViewHolder(itemView);
        }

        /**
         * Holds one row's views in public fields that the adapter's bind code reads directly.
         */
        public class AlreadyRegisteredViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleView;
            public TextView typeView;
            public TextView statusView;
            public TextView creditView;
            public CheckBox checkBox;
            public Button dropButton;
            public Button changeSectionButton;
            public TextView crsCodeView;


            /**
             * Finds each child view once per holder and stores the row's context in the adapter
             * field. Every bound row and the drop task then use the context of the latest holder
             * created.
             */
            public AlreadyRegisteredViewHolder(View view) {
                super(view);
                getAdapterPosition();
                context=view.getContext();
                titleView = (TextView) view.findViewById(R.id.titleid);
                typeView = (TextView) view.findViewById(R.id.typeid);
                statusView = (TextView) view.findViewById(R.id.statusid);
                creditView = (TextView) view.findViewById(R.id.creditid);
                checkBox = (CheckBox) view.findViewById(R.id.check);
                dropButton = (Button) view.findViewById(R.id.dropid);
                changeSectionButton = (Button) view.findViewById(R.id.changesectionid);
                crsCodeView = (TextView) view.findViewById(R.id.crscode);

            }

            @Override
            public void onClick(View view) {

                checkBox.setChecked(!checkBox.isChecked());
                AlreadyRegisteredAdapter.this.notifyDataSetChanged();

                Log.e("bcjd","djjkn");

                Toast.makeText(view.getContext(), "position = " + getPosition(), Toast.LENGTH_SHORT).show();



            }
        }

    }//end class adapter

}// end class AlreadyRegisteredCourse
