package screenmodels;

/** The content shown in a preview (common.PreviewContentViewModel) under the name these screens import. */
public class PreviewContentViewModel extends common.PreviewContentViewModel {
}
