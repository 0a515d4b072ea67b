/*
 * Fetches approvals of one status and shows them in a list whose adapter reads the fragment's own
 * approvals list. The status comes from the parcelled arguments under "KEY_ARGS", or defaults to
 * requested. Requests run on the io scheduler and deliver on the main thread. A tap on approve or
 * reject sends the new status and then reloads the whole list. Injection in onCreate must come
 * before onCreateView, because load() uses approvalsApi. Every request goes into one composite
 * that is cleared when the view is destroyed.
 */
package approvallist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.data.approvals.ApprovalsApi;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import args.ApprovalArgs;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The approvals that wait for the signed-in user, newest first as the server lists them. Each row
 * approves or rejects its request; a decided approval leaves the pending list.
 */
public class ApprovalListFragment extends Fragment {
    /**
     * Results are posted through a main-looper Handler, so the callbacks that touch views and the
     * adapter run on the UI thread.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This is the single list that the adapter reads. Each successful load replaces its contents,
     * and it is only touched on the main thread.
     */
    private final List<ApprovalsApi.Approval> approvals = new ArrayList<>();
    private final Rows rows = new Rows();

    @Inject
    ApprovalsApi approvalsApi;

    private TextView tvEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so approvalsApi is set by the time load() first runs.
        TalneRoApp.from(requireContext()).getUserComponent().accountComponentFactory().create().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval_list, container, false);
        RecyclerView list = view.findViewById(R.id.rv_approvals);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(rows);
        tvEmpty = view.findViewById(R.id.tv_approvals_empty);
        // Loads each time the view is created, so coming back from the back stack fetches the list
        // again.
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the pending requests but leaves the composite usable, so a re-created
        // view can add new ones. dispose() would make later additions be disposed at once.
        disposables.clear();
        super.onDestroyView();
    }

    private String status() {
        Bundle args = getArguments();
        ApprovalArgs approvalArgs = args != null ? args.getParcelable("KEY_ARGS") : null;
        // When there are no arguments, or no parcel under the key, the status defaults to
        // requested.
        return approvalArgs != null ? approvalArgs.getStatus() : ApprovalArgs.STATUS_REQUESTED;
    }

    private void load() {
        disposables.add(approvalsApi.getApprovals(status()).subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(result -> {
            approvals.clear();
            approvals.addAll(result);
            rows.notifyDataSetChanged();
            // The message is reset on each success because an earlier failure may have left the
            // unreachable text there.
            tvEmpty.setText(R.string.approvals_empty);
            // For example, a result with zero approvals shows the empty message, and a result with
            // three hides it.
            tvEmpty.setVisibility(approvals.isEmpty() ? View.VISIBLE : View.GONE);
        }, error -> {
            // The rows from an earlier load stay on screen under the failure message.
            tvEmpty.setText(R.string.server_unreachable);
            tvEmpty.setVisibility(View.VISIBLE);
        }));
    }

    private void decide(ApprovalsApi.Approval approval, String status) {
        disposables.add(approvalsApi.setStatus(approval.getId(), status, "").subscribeOn(Schedulers.io()).observeOn(mainThread)
                .subscribe(this::load, error -> {
                    tvEmpty.setText(R.string.server_unreachable);
                    tvEmpty.setVisibility(View.VISIBLE);
                }));
    }

    private final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is made around the inflated
            // row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approval, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The listeners are set again on every bind and capture this approval, so a recycled
            // row acts on the approval it now shows.
            ApprovalsApi.Approval approval = approvals.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_approval_subject)).setText(approval.getSubject());
            ((TextView) holder.itemView.findViewById(R.id.tv_approval_requester)).setText(approval.getRequesterName());
            holder.itemView.findViewById(R.id.btn_approve).setOnClickListener(v -> decide(approval, "approved"));
            holder.itemView.findViewById(R.id.btn_reject).setOnClickListener(v -> decide(approval, "rejected"));
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so notifyDataSetChanged after a load shows exactly the
            // fetched approvals.
            return approvals.size();
        }
    }
}
