package templateevent;

import templatemodel.TemplateItemViewModel;

/** Posted on the event bus when a template row of the chooser is tapped. */
public class TemplateItemClickEvent {
    private final TemplateItemViewModel template;

    public TemplateItemClickEvent(TemplateItemViewModel template) {
        this.template = template;
    }

    public TemplateItemViewModel getTemplate() {
        return template;
    }
}
