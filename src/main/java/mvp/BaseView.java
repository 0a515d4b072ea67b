package mvp;

/**
 * Root of the views a presenter is attached to; base.BaseView extends it, so a view held as
 * base.BaseView reads as this type too.
 */
public interface BaseView {
}
