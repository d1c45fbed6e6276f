/*
 * Binds a list of Petition objects to rows inflated from petitionlist. Each row shows the
 * reference id, subject, status, result and category fields in its own TextView. Each holder looks
 * up its views once in the constructor and also finds a details button and a cancel button.
 * Binding only copies text, so the list passed in must stay in step with the adapter's notify
 * calls.
 */
package app.courses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

import java.util.List;

public class PetitionAdapter extends RecyclerView.Adapter<PetitionAdapter.PetitionViewHolder> {

    private Context context;
    private List<Petition> petitions;

    /**
     * The list is kept by reference, so later changes to it show up only after the adapter is
     * notified.
     */
    public PetitionAdapter(Context context, List<Petition> petitions) {
        this.context = context;
        this.petitions = petitions;


    }

    @Override
    public PetitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's own layout width and height attributes are not applied.
        // RecyclerView assigns the layout manager's default params when it adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.petitionlist, null);
        PetitionViewHolder holder = new PetitionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PetitionViewHolder holder, int position) {
        // Reads the Petition's fields directly rather than through getters. The position comes
        // from RecyclerView and stays below getItemCount.
        Petition petition = petitions.get(position);
        holder.referenceIdView.setText(petition.referenceId);
        holder.subjectView.setText(petition.subject);
        holder.statusView.setText(petition.status);
        holder.resultView.setText(petition.result);
        holder.categoryView.setText(petition.category);
    }

    @Override
    public int getItemCount() {
        // Reports the live list size, so an empty list shows no rows.
        return petitions.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    class PetitionViewHolder extends RecyclerView.ViewHolder {

        TextView referenceIdView;
        TextView categoryView;
        TextView resultView;
        TextView subjectView;
        TextView statusView;
        Button detailsButton;
        Button cancelButton;

        public PetitionViewHolder(View itemView) {
            super(itemView);

            referenceIdView = (TextView) itemView.findViewById(R.id.PetitionReferenceId);
            categoryView = (TextView)itemView.findViewById(R.id.PetitionCategory);
            resultView = (TextView)itemView.findViewById(R.id.PetitionResult);
            subjectView = (TextView)itemView.findViewById(R.id.PetitionSubject);
            statusView = (TextView)itemView.findViewById(R.id.PetitionStatus);
            cancelButton = (Button)itemView.findViewById(R.id.PetitionCancel);
            detailsButton = (Button)itemView.findViewById(R.id.PetitionDetails);

            // These listeners are attached once per holder, not in onBindViewHolder, so the same
            // listener serves every petition the holder later shows.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        }

    }
}
