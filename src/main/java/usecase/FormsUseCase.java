package usecase;

/** The forms of the requester's ticket page; the page asks nothing of them yet. */
public class FormsUseCase {
}
