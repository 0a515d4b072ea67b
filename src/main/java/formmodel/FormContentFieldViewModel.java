package formmodel;

/** A read-only block of HTML content in a form: the content is its value, which is never sent. */
public class FormContentFieldViewModel extends FormFieldModel {
    public FormContentFieldViewModel(String id, String name, String label, String content, String type) {
        super(id, name, label, content, type, false, false);
    }

    public String getContent() { return getValue(); }
    public void setContent(String content) { setValue(content); }

    @Override
    public java.util.List<talnero.libraries.common.business.data.model.form.FormFieldDomainModel> toDomainModels() {
        return new java.util.ArrayList<>();
    }
}
