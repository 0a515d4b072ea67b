/*
 * The factories put the mode, ticket args, portal, subject, display id, status and workspace into
 * the arguments, and isEditMode and editedTicketId read the mode and the ticket back from them on
 * each call. After onAttach injects the dependencies, onViewCreated either hands a requester's
 * edit to an EditRequesterTicketPresenter, which reaches the form only through RequesterEditView,
 * or loads the form itself. Both paths build fields with addField, which records each field's
 * starting value in loadedValues; validate and submit compare against that baseline to decide what
 * an edit checks and sends. The fragment's own requests are held in disposables, which
 * onDestroyView clears.
 */
package ticketcreate;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.ticket.model.TicketCreateFormDomainModel;
import com.talnero.helpdesk.ui.common.attachment.fragment.FSAttachmentFragment;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import analytics.AnalyticsTracker;
import app.ticket.ui.TicketFilterView;
import approval.ApprovalTypeOption;
import asset.Asset;
import formfactory.FormFieldFactory;
import formmodel.FormCheckboxFieldViewModel;
import formmodel.FormContentFieldViewModel;
import formmodel.FormDateTimeFieldViewModel;
import formmodel.FormFieldModel;
import formmodel.FormNestedDateFieldConfig;
import formmodel.FormTextFieldViewModel;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import validation.FormFieldValidator;
import screenmodels.AssetFilter;
import model.FormNestedDateFieldViewModel;
import models.SearchableLookupFieldModel;
import talnero.features.ticket.data.model.TicketAgentFormField;
import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.ticket.lib.data.model.Ticket2;
import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldProperty;
import ticket.form.EditRequesterTicketPresenter;
import ticketdraft.TicketDraft;
import kotlinx.coroutines.Dispatchers;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import talnero.features.ticket.data.model.detail.TicketDetailsAgent;
import talnero.features.ticket.data.repository.TicketRepository;
import talnero.features.ticket.domain.usecase.detail.TicketDetailsAgentUseCase;
import talnero.features.ticket.domain.usecase.detail.utils.TicketDetailAgentErrorParser;
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository;
import talnero.features.supportportal.domain.usecase.ticket.EditRequesterTicketUseCase;
import usecase.FetchTicketFormUseCase;
import usecase.PortalConfig;

/**
 * The ticket form. In create mode it loads the helpdesk's create form for the workspace, shows one field view per property, and creates the ticket with the values
 * and the picked attachments; a required field left empty shows the field's error and nothing is
 * sent. Given a ticket's display id (the detail page's edit of properties), or in edit mode, it
 * shows the same form for that ticket, its current properties filled in from the draft and the ticket as read anew, and sends
 * only the properties the user changed. The host hears the outcome through TicketCreateEditListener.
 */
public class TicketCreateEditFragment extends Fragment implements FormFieldView.FormFieldValueListener {

    /** The host of the form. */
    public interface TicketCreateEditListener {
        /**
         * Receives the list the presenter passes to showStatuses.
         */
        void onFieldPropertiesSaved(List ticketEditFieldProperties);

        void onTicketCreated();

        /**
         * This fragment passes null.
         */
        void onTicketEdited(Ticket2 ticket);

        void onCancelled();
    }

    /**
     * Argument keys; the factories write them and the lifecycle methods read them back, so they
     * outlive a recreated fragment.
     */
    private static final String ARG_EDIT_MODE = "ARG_EDIT_MODE";
    private static final String ARG_TICKET_ARGS = "ARG_TICKET_ARGS";
    private static final String ARG_PORTAL = "ARG_PORTAL";
    private static final String ARG_SUBJECT = "ARG_SUBJECT";
    private static final String ARG_WORKSPACE_ID = "ARG_WORKSPACE_ID";
    private static final String ARG_DISPLAY_ID = "ARG_DISPLAY_ID";
    private static final String ARG_STATUS = "ARG_STATUS";
    private static final String FRAGMENT_TAG_ATTACHMENT = "FRAGMENT_TAG_ATTACHMENT";
    /**
     * Module name given to the field factory for every field.
     */
    private static final String MODULE = "ticket";

    @Inject TicketInteractor ticketInteractor;
    @Inject TicketPortalInteractor ticketPortalInteractor;
    @Inject UserInteractor userInteractor;
    @Inject FSCommonInteractor fsCommonInteractor;
    @Inject TicketSupportPortalRepository supportPortalRepository;
    @Inject TicketRepository ticketRepository;
    @Inject AnalyticsTracker analyticsTracker;

    private TicketCreateEditListener listener;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Field views by field name in insertion order; validate and submit walk them in the order the
     * form listed the fields.
     */
    private final Map<String, FormFieldView> fieldViews = new LinkedHashMap<>();
    /**
     * Each field's value when it was added, the baseline isChanged compares with; each rebuild
     * overwrites it by name but does not clear it.
     */
    private final Map<String, String> loadedValues = new LinkedHashMap<>();
    /**
     * Set by the zip in loadForm before showForm runs, since the zip emits only once both sources
     * have.
     */
    private Map<String, String> ticketValues = new LinkedHashMap<>();
    private final FormFieldValidator validator = new FormFieldValidator();
    /**
     * Set directly on the instance, outside the arguments, so a fragment the system recreates
     * starts without it.
     */
    private TicketDraft draft;
    /**
     * Non-null only in a requester edit; onValueChanged and submit check it to route work to the
     * presenter.
     */
    private EditRequesterTicketPresenter requesterPresenter;

    private ViewGroup fieldHolder;
    private TextView messageView;
    private View progress;
    private View submitButton;

    /** Edit mode, for the ticket the args stand for (its id). */
    public static TicketCreateEditFragment newInstance(ApprovalTypeOption ticketArgs) {
        TicketCreateEditFragment fragment = new TicketCreateEditFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_EDIT_MODE, true);
        // No portal argument is written, so a form made here never takes the requester path.
        args.putParcelable(ARG_TICKET_ARGS, ticketArgs);
        fragment.setArguments(args);
        return fragment;
    }

    /** Edit mode opened from an asset; the form itself is the ticket's. */
    public static TicketCreateEditFragment newInstanceWithAsset(ApprovalTypeOption ticketArgs, Asset asset) {
        // The asset is not kept; the fragment is the same as newInstance's.
        return newInstance(ticketArgs);
    }

    /**
     * Create mode. The subject, when given, fills the subject field; the workspace picks the form
     * (0 or null for the user's default one). Given a display id, it edits that ticket, the status
     * to be updated, when given, picked in its form.
     */
    public static TicketCreateEditFragment newInstanceWithDetails(String displayId, Portal portal, TicketType ticketType,
                                                                  ApprovalTypeOption ticketArgs, String subject, List tags,
                                                                  TicketDraft draft, String statusToBeUpdated, boolean skipApiCall,
                                                                  String approvalStatus, List additionalActions,
                                                                  String notificationAction, Long workspaceId,
                                                                  boolean conversationEmpty) {
        TicketCreateEditFragment fragment = new TicketCreateEditFragment();
        Bundle args = new Bundle();
        // The flag is false, yet a display id written below still makes isEditMode true.
        args.putBoolean(ARG_EDIT_MODE, false);
        args.putParcelable(ARG_TICKET_ARGS, ticketArgs);
        // Stored as the enum's name so isRequesterEdit can compare strings.
        args.putString(ARG_PORTAL, portal != null ? portal.name() : null);
        args.putString(ARG_SUBJECT, subject);
        args.putString(ARG_DISPLAY_ID, displayId);
        args.putString(ARG_STATUS, statusToBeUpdated);
        // 0 or null leaves the key out, so loadForm asks for the form with a null workspace; e.g.
        // 7 is stored as "7".
        if (workspaceId != null && workspaceId != 0) {
            args.putString(ARG_WORKSPACE_ID, String.valueOf(workspaceId));
        }
        fragment.setArguments(args);
        fragment.draft = draft;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection comes before the view is built, which needs the injected interactors. A host
        // that isn't a listener leaves listener null until setListener, and each call to it checks
        // for null.
        TalneRoApp.from(context).getUserComponent().ticketCreateEditComponentFactory().create().inject(this);
        if (context instanceof TicketCreateEditListener) {
            listener = (TicketCreateEditListener) context;
        }
    }

    /** The host's calls, for a form whose host hears it under another listener. */
    protected void setListener(TicketCreateEditListener listener) {
        this.listener = listener;
    }

    /** The ticket's current properties, for a form made by another factory. */
    protected void setDraft(TicketDraft draft) {
        this.draft = draft;
    }

    private boolean isEditMode() {
        // Reads the arguments on each call rather than caching them; a display id alone makes a
        // form an edit.
        return requireArguments().getBoolean(ARG_EDIT_MODE) || requireArguments().getString(ARG_DISPLAY_ID) != null;
    }

    /** The ticket being edited: the given display id, else the id the edit args carry. */
    private String editedTicketId() {
        String displayId = requireArguments().getString(ARG_DISPLAY_ID);
        // A display id wins over the id inside the edit args.
        if (displayId != null) {
            return displayId;
        }
        ApprovalTypeOption ticketArgs = requireArguments().getParcelable(ARG_TICKET_ARGS);
        // Null when neither is given; the requester path and currentValues pass the result to
        // Long.valueOf, so an edit needs a numeric id.
        return ticketArgs != null ? ticketArgs.getId() : null;
    }

    /** The ticket's current properties that the draft carries (the page hands its properties' values), by name. */
    private Map<String, String> draftValues() {
        Map<String, String> values = new LinkedHashMap<>();
        if (draft != null) {
            // Conversation items are read before draft items, so a name in both takes the draft
            // item's value; items of other types are skipped, and null values are stored as null.
            for (List items : new List[] {draft.getConversationItems(), draft.getDraftItems()}) {
                if (items != null) {
                    for (Object item : items) {
                        if (item instanceof TicketFieldProperty) {
                            values.put(((TicketFieldProperty) item).getFieldName(), ((TicketFieldProperty) item).getValue());
                        } else if (item instanceof TicketAgentFormField) {
                            values.put(((TicketAgentFormField) item).getName(), ((TicketAgentFormField) item).getValue());
                        }
                    }
                }
            }
        }
        return values;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_create_edit, container, false);
        fieldHolder = view.findViewById(R.id.vg_form_fields);
        messageView = view.findViewById(R.id.tv_form_message);
        progress = view.findViewById(R.id.pb_form_progress);
        submitButton = view.findViewById(R.id.btn_form_submit);
        ((TextView) submitButton).setText(isEditMode() ? R.string.forms_save : R.string.forms_create_ticket);
        submitButton.setOnClickListener(v -> submit());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only create mode gets attachments. The tag check stops a second fragment from being
        // added when the child manager has restored one, and commitNow makes it findable at once;
        // its callback ignores changes because attachments() asks the fragment at submit time.
        if (!isEditMode() && getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_ATTACHMENT) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.vg_form_attachment_holder, FSAttachmentFragment.newInstance(attachments -> { }), FRAGMENT_TAG_ATTACHMENT)
                    .commitNow();
        }
        if (isRequesterEdit()) {
            String ticketId = editedTicketId();
            // The incident type and the requester portal are fixed here, and the display id is
            // passed both as the ticket id string and parsed to a long.
            requesterPresenter = new EditRequesterTicketPresenter(requireContext(), userInteractor, ticketInteractor, fsCommonInteractor,
                    analyticsTracker, TicketType.INCIDENT, ticketId, new ArrayList<>(), ticketId, false, false, null, null,
                    new ArrayList<>(), new EditRequesterTicketUseCase(Dispatchers.getIO(), supportPortalRepository),
                    new PortalConfig(Portal.REQUESTER_PORTAL),
                    new FetchTicketFormUseCase(Dispatchers.getIO(), ticketInteractor, supportPortalRepository), Long.valueOf(ticketId));
            // The presenter is given only this view, so whatever it shows reaches the form through
            // RequesterEditView's callbacks.
            requesterPresenter.onViewAttached(new RequesterEditView());
        } else {
            loadForm();
        }
    }

    /** The requester's edit of their ticket runs through the requester's edit presenter. */
    private boolean isRequesterEdit() {
        // Needs both edit mode and a portal argument equal to the requester portal's name.
        return isEditMode() && Portal.REQUESTER_PORTAL.name().equals(requireArguments().getString(ARG_PORTAL));
    }

    @Override
    public void onDestroyView() {
        // Disposing pending loads and submits first stops their callbacks from touching views that
        // are going away.
        disposables.clear();
        fieldViews.clear();
        if (requesterPresenter != null) {
            requesterPresenter.detachView();
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    private void loadForm() {
        showProgress(true);
        Single<TicketCreateFormDomainModel> form = Single.wrap(
                ticketInteractor.getTicketCreateForm(null, requireArguments().getString(ARG_WORKSPACE_ID)));
        if (isEditMode()) {
            // In edit mode the form waits for the ticket's current values as well and stores them
            // in ticketValues before passing the form on. A failed read can't hold the form back,
            // since currentValues turns any error into an empty map.
            form = form.zipWith(currentValues(), (loaded, values) -> {
                ticketValues = values;
                return loaded;
            });
        }
        // The request runs on the IO scheduler, and showForm or showLoadError then run on the
        // scheduler mvp.Schedulers.mainThread gives, where they touch views.
        disposables.add(form.subscribeOn(Schedulers.io())
                .observeOn(mvp.Schedulers.mainThread())
                .subscribe(this::showForm, this::showLoadError));
    }

    /** The edited ticket's current properties, by the form's field names (none when the ticket can't be read). */
    private Single<Map<String, String>> currentValues() {
        TicketDetailsAgentUseCase details = new TicketDetailsAgentUseCase(Dispatchers.getIO(), ticketRepository, new TicketDetailAgentErrorParser());
        // The ticket is read by the parsed id; e.g. "1042" reads ticket 1042.
        Single<TicketDetailsAgent> ticket = Single.wrap(UseCaseExtensionKt.invokeRX(details, Long.valueOf(editedTicketId())));
        return ticket.map(loaded -> {
            Map<String, String> values = new LinkedHashMap<>();
            // Keys match the form's field names so showForm can fill them; status stays null when
            // absent, while priority is turned to text as it comes.
            values.put("email", loaded.getRequesterEmail());
            values.put("subject", loaded.getSubject());
            values.put("status", loaded.getStatus() != null ? String.valueOf(loaded.getStatus()) : null);
            values.put("priority", String.valueOf(loaded.getPriority()));
            values.put("description", loaded.getDescription());
            // An error at any step, the read or the mapping, yields an empty map, and the form
            // shows with the draft's values only.
            return values;
        }).onErrorReturnItem(new LinkedHashMap<>());
    }

    private void showForm(TicketCreateFormDomainModel form) {
        showProgress(false);
        // Views and the map are rebuilt from scratch, so a repeated load doesn't add fields twice.
        fieldHolder.removeAllViews();
        fieldViews.clear();
        String subject = requireArguments().getString(ARG_SUBJECT);
        Map<String, String> current = draftValues();
        // Draft values win and the ticket's fill only the gaps, skipping nulls; putIfAbsent also
        // fills a name the draft maps to null. E.g. draft subject "A", ticket subject "B" and
        // status "2" give subject "A" and status "2".
        for (Map.Entry<String, String> value : ticketValues.entrySet()) {
            if (value.getValue() != null) {
                current.putIfAbsent(value.getKey(), value.getValue());
            }
        }
        // Fields follow the order of the form's property map.
        for (TicketFieldProperty property : form.getFieldProperties().values()) {
            FormFieldModel model = toModel(property);
            // containsKey, not a null check, so a current value of null still replaces the
            // property's own value.
            if (current.containsKey(model.getName())) {
                model.setValue(current.get(model.getName()));
            }
            // The subject argument fills the subject only when nothing else did.
            if ("subject".equals(model.getName()) && subject != null && model.getValue() == null) {
                model.setValue(subject);
            }
            // Added before the requested status is applied, so the baseline holds the ticket's own
            // status and the requested one differs from it.
            addField(model);
            // The status the page asks for (closing, for one) shows as a change to send.
            if ("status".equals(model.getName()) && requireArguments().getString(ARG_STATUS) != null && fieldViews.containsKey("status")) {
                model.setValue(requireArguments().getString(ARG_STATUS));
                // Only a shown status field is changed, and its view is updated in place.
                fieldViews.get("status").updateModel(model);
            }
        }
    }

    private void addField(FormFieldModel model) {
        // The factory may give no view for a model; such a field still gets a baseline but is
        // neither shown, validated nor sent.
        FormFieldView fieldView = FormFieldFactory.create(requireContext(), getChildFragmentManager(), model, MODULE, this);
        // Taken once the view has shown the value (a choice outside the options reads as none).
        loadedValues.put(model.getName(), model.getValue());
        if (fieldView != null) {
            fieldView.setOnFormFieldValueChangeListener(this);
            fieldViews.put(model.getName(), fieldView);
            fieldHolder.addView(fieldView);
        }
    }

    /** A property of the helpdesk's form as the model of its field view. */
    public static FormFieldModel toModel(TicketFieldProperty property) {
        // A null type becomes "" and so passes none of the suffix tests; it turns into an option
        // field when choices exist, else a text field.
        String type = property.getFieldType() != null ? property.getFieldType() : "";
        String name = property.getFieldName();
        FormFieldModel model;
        // Order matters: nested_date also ends with date, so it is tested first, and the choices
        // test comes before checkbox and date, so a checkbox or date property with choices becomes
        // an option field.
        if (type.endsWith("nested_date")) {
            List<FormNestedDateFieldViewModel.NestedChoiceItem> items = new ArrayList<>();
            // Each top choice without sub-choices becomes a leaf carrying its default flag; one
            // with sub-choices keeps them as children, one level deep, and deeper choices are not
            // read.
            for (TicketFieldProperty.Choice choice : property.getChoices()) {
                filter.AssetFilter top = new AssetFilter(choice.getValue(), choice.getId());
                if (choice.getChoices() == null || choice.getChoices().isEmpty()) {
                    items.add(new FormNestedDateFieldViewModel.NestedChoiceItem.ChoiceLeaf(top, choice.isDefault()));
                } else {
                    List<filter.AssetFilter> children = new ArrayList<>();
                    for (TicketFieldProperty.Choice child : choice.getChoices()) {
                        children.add(new AssetFilter(child.getValue(), child.getId()));
                    }
                    items.add(new FormNestedDateFieldViewModel.NestedChoiceItem.ChoiceWithChildren(top, children));
                }
            }
            // No current value from the property is passed here.
            model = new FormNestedDateFieldViewModel(name, name, property.getLabel(), property.isRequired(), true, items, null,
                    null, null, false);
        } else if (type.endsWith("content")) {
            model = new FormContentFieldViewModel(name, name, property.getLabel(), property.getContent(), type);
        } else if (type.endsWith("lookup")) {
            // Lookups are built with no value or options from the property.
            model = new SearchableLookupFieldModel(name, name, property.getLabel(), type, property.isRequired(), true, null);
        } else if (property.getChoices() != null && !property.getChoices().isEmpty()) {
            List<AssetFilter> options = new ArrayList<>();
            // A leading option without a value stands for "nothing chosen".
            options.add(new AssetFilter("", null));
            // e.g. choices Low and High give three options: the blank one, Low, then High.
            for (TicketFieldProperty.Choice choice : property.getChoices()) {
                options.add(new AssetFilter(choice.getValue(), choice.getId()));
            }
            model = new FormNestedDateFieldConfig(name, name, property.getLabel(), property.getValue(), type,
                    property.isRequired(), true, options);
        } else if (type.endsWith("checkbox")) {
            model = new FormCheckboxFieldViewModel(name, name, property.getLabel(), property.getValue(), type,
                    property.isRequired(), true);
        } else if (type.endsWith("date")) {
            model = new FormDateTimeFieldViewModel(name, name, property.getLabel(), property.getValue(), type,
                    property.isRequired(), true, false);
        } else {
            FormTextFieldViewModel text = new FormTextFieldViewModel(name, name, property.getLabel(), property.getValue(), type,
                    property.isRequired(), true);
            // Description and paragraph types get 4 to 10 multi-line rows, and only description
            // takes HTML.
            if (type.endsWith("description") || type.endsWith("paragraph")) {
                text.setMinLines(4);
                text.setMaxLines(10);
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                text.setHtmlInput(type.endsWith("description"));
            } else if (type.endsWith("requester")) {
                // Requester types get the email keyboard, and number types digits only.
                text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            } else if (type.endsWith("number")) {
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            model = text;
        }
        // The custom flag comes from the prefix alone, so "custom_text" is a custom text field and
        // "custom_date" a custom date field.
        model.setCustom(type.startsWith("custom_"));
        return model;
    }

    @Override
    public void onValueChanged(FormFieldModel formFieldModel) {
        // A field the user has filled no longer shows its error.
        FormFieldView fieldView = fieldViews.get(formFieldModel.getName());
        // An invalid value adds no error here; errors are only set by validate.
        if (fieldView != null && validator.isValid(formFieldModel)) {
            formFieldModel.setValid(true);
            fieldView.setError(null);
        }
        if (requesterPresenter != null) {
            // In a requester edit, every change is also passed to the presenter.
            requesterPresenter.onFieldSelected(formFieldModel);
        }
    }

    /**
     * Checks every field (an edit, only the fields the user changed: the others keep the ticket's
     * values); each required field left empty shows the error. True when all pass.
     */
    private boolean validate() {
        boolean valid = true;
        for (FormFieldView fieldView : fieldViews.values()) {
            FormFieldModel model = fieldView.getFormFieldModel();
            // e.g. in an edit, a required field that was already empty passes while untouched, but
            // clearing a filled required field fails.
            boolean fieldValid = validator.isValid(model) || (isEditMode() && !isChanged(model));
            model.setValid(fieldValid);
            fieldView.setError(fieldValid ? null : getString(R.string.forms_field_required));
            // &= keeps the loop going, so every failing field is marked, not just the first.
            valid &= fieldValid;
        }
        return valid;
    }

    @SuppressWarnings("unchecked")
    private void submit() {
        if (requesterPresenter != null) {
            // Here validate only marks the errors; its result isn't checked, and every model goes
            // to the presenter with no attachments.
            validate();
            Map<String, FormFieldModel> models = new LinkedHashMap<>();
            for (FormFieldView fieldView : fieldViews.values()) {
                models.put(fieldView.getFormFieldModel().getName(), fieldView.getFormFieldModel());
            }
            requesterPresenter.onSubmit(models, new ArrayList<>());
            return;
        }
        // Nothing is sent while any field fails.
        if (!validate()) {
            showMessage(getString(R.string.forms_fix_errors));
            return;
        }
        List<FormFieldDomainModel> fields = new ArrayList<>();
        for (FormFieldView fieldView : fieldViews.values()) {
            FormFieldModel model = fieldView.getFormFieldModel();
            // An edit sends only what the user changed.
            if (isEditMode() && !isChanged(model)) {
                continue;
            }
            // Each field's model gives a list of domain models, and all of them are sent.
            fields.addAll(model.toDomainModels());
        }
        showProgress(true);
        // The button stays disabled until the request ends, whatever the outcome, so a second tap
        // can't send twice.
        submitButton.setEnabled(false);
        if (isEditMode()) {
            // The update goes by editedTicketId, which is the display id when one was given.
            Single<Object> update = Single.wrap(ticketPortalInteractor.updateTicketForAgent(editedTicketId(), fields));
            disposables.add(update
                    .subscribeOn(Schedulers.io())
                    .observeOn(mvp.Schedulers.mainThread())
                    .subscribe(result -> onEdited(), this::showSubmitError));
        } else {
            // Create sends the fields together with the attachments picked in the child fragment.
            disposables.add(Completable.wrap(ticketInteractor.createTicket(fields, attachments()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(mvp.Schedulers.mainThread())
                    .subscribe(this::onCreated, this::showSubmitError));
        }
    }

    private boolean isChanged(FormFieldModel model) {
        // Objects.equals counts two nulls as equal; e.g. baseline "2" and value "4" is a change,
        // while null and null is not.
        return !java.util.Objects.equals(loadedValues.get(model.getName()), model.getValue());
    }

    private List<Attachment> attachments() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_ATTACHMENT);
        // Without the fragment, as in edit mode, no attachments are sent.
        return fragment instanceof FSAttachmentFragment ? ((FSAttachmentFragment) fragment).getAttachments() : new ArrayList<>();
    }

    private void onCreated() {
        showProgress(false);
        submitButton.setEnabled(true);
        if (listener != null) {
            listener.onTicketCreated();
        }
    }

    private void onEdited() {
        showProgress(false);
        submitButton.setEnabled(true);
        if (listener != null) {
            // The updated ticket isn't read back here, so the host gets null.
            listener.onTicketEdited(null);
        }
    }

    private void showLoadError(Throwable error) {
        showProgress(false);
        showMessage(getString(R.string.forms_load_failed));
    }

    private void showSubmitError(Throwable error) {
        showProgress(false);
        submitButton.setEnabled(true);
        // The error's own message is shown when it has one, else the generic failure text.
        showMessage(error.getMessage() != null ? error.getMessage() : getString(R.string.forms_create_failed));
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean shown) {
        // The progress view may be missing, so it is checked before use.
        if (progress != null) {
            progress.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /** Back leaves the form without sending it. */
    public void handleBackPress() {
        // Only tells the host; nothing is saved or cancelled here.
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /** The form as the requester's edit presenter shows it. */
    private class RequesterEditView implements TicketFilterView {
        /**
         * The whole form arrives as one map of models; fields are rebuilt in the map's order, each
         * taking a new baseline.
         */
        @Override public void applyFilters(Map map) {
            showProgress(false);
            fieldHolder.removeAllViews();
            fieldViews.clear();
            for (Object model : map.values()) {
                addField((FormFieldModel) model);
            }
        }

        @Override public FormFieldModel findFilterItem(String fieldKey) {
            // Null for a field that has no view.
            FormFieldView fieldView = fieldViews.get(fieldKey);
            return fieldView != null ? fieldView.getFormFieldModel() : null;
        }

        @Override public void updateFilterItem(String fieldKey, FormFieldModel formField) {
            FormFieldView fieldView = fieldViews.get(fieldKey);
            if (fieldView != null) {
                fieldView.updateModel(formField);
                // The model's hidden flag decides whether the field shows.
                fieldView.setVisibility(formField.isHidden() ? View.GONE : View.VISIBLE);
            }
        }

        @Override public void showLabels() {
            messageView.setVisibility(View.GONE);
        }

        /**
         * Texts from the presenter go to the message view.
         */
        @Override public void showDateValue(String fieldKey, String message) {
            showMessage(message);
        }

        @Override public void setSearchQuery(String message) {
            showMessage(message);
        }

        /**
         * Used as the busy state: progress shows and the button is disabled.
         */
        @Override public void showSavedFilters() {
            showProgress(true);
            submitButton.setEnabled(false);
        }

        /**
         * Used as the failure: the form becomes usable again and shows the generic failure text.
         */
        @Override public void resetPagination() {
            showProgress(false);
            submitButton.setEnabled(true);
            showMessage(getString(R.string.forms_create_failed));
        }

        @Override public void showTicketPreview(Ticket2 ticket) {
            // Success ends as an agent edit does; the ticket passed in is not handed on.
            onEdited();
        }

        @Override public void showRequesterPicker() {
            showProgress(true);
        }

        @Override public void resetFilterState() {
            showProgress(false);
        }

        @Override public void showStatuses(List statuses) {
            // The statuses reach the host as saved field properties.
            if (listener != null) {
                listener.onFieldPropertiesSaved(statuses);
            }
        }

        /**
         * The view contract's remaining callbacks have no effect on this form.
         */
        @Override public void clearFilters() { }
        @Override public void selectRequester(option.ApprovalTypeOption requester) { }
        @Override public void hideFilters() { }
        @Override public void showCategories(List categories, String permission) { }
        @Override public Map getFilters() { return null; }
        @Override public void showDueDates() { }
        @Override public void hideDueDates() { }
        @Override public void showAgents() { }
        @Override public void showGroups() { }
        @Override public void showPriorities() { }
        @Override public void showSources() { }
        @Override public void restoreFilters(Map map) { }
        @Override public void showDateRange(String fieldKey, catalog.ServiceCatalogRequestParams.DateRange dateRange) { }
        @Override public void showTypes() { }
        @Override public void saveFilter() { }
        @Override public void hideLoading() { }
        @Override public void showFieldPicker(screenmodels.Module module, templates.AccessibleTemplates templates) { }
        @Override public void showRangeError(String first, String second) { }
        @Override public void showRefreshed() { }
        @Override public void hideDialogs() { }
        @Override public void setStatusLabel(String str) { }
        @Override public void showEmptyFilters() { }
        @Override public void hideFieldPicker(screenmodels.Module module, templates.AccessibleTemplates templates) { }
        @Override public void closeFilters() { }
        @Override public void showOwnerList(List list) { }
        @Override public void showFilterSummary() { }
        @Override public void showDepartments(List list) { }
        @Override public void setFilterFlags(boolean first, boolean second, String str) { }
    }
}
