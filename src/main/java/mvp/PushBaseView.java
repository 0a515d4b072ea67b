package mvp;

/**
 * The same view root as base.PushBaseView, under the name the views package imports.
 */
public interface PushBaseView extends base.PushBaseView {
}
