package vendor.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import java.util.ArrayList;

/**
 * Base of the plain stand-ins for the vendor capture and sign-in screens: one text field per
 * value, one button per way of answering. A button hands back what was typed through the result
 * intent; back cancels.
 */
public abstract class TextEntryActivity extends Activity {
    private final ArrayList<EditText> fields = new ArrayList<>();

    /** The hints of the text fields, one field each. */
    protected abstract String[] hints();

    /** The labels of the answer buttons; button i calls answer(i, ...). */
    protected abstract String[] actions();

    /** Fills the result intent from the typed values and returns the result code. */
    protected abstract int answer(int action, String[] values, Intent result);

    /** The value a field starts with. */
    protected String initialValue(int field) {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] hints = hints();
        for (int i = 0; i < hints.length; i++) {
            EditText field = new EditText(this);
            field.setHint(hints[i]);
            field.setText(initialValue(i));
            fields.add(field);
            root.addView(field);
        }
        String[] actions = actions();
        for (int i = 0; i < actions.length; i++) {
            final int action = i;
            Button button = new Button(this);
            button.setText(actions[i]);
            button.setOnClickListener(v -> submit(action));
            root.addView(button);
        }
        setContentView(root);
    }

    /** The field at the given index, for whoever fills in the values. */
    public EditText field(int index) {
        return fields.get(index);
    }

    /** Hands back the typed values as the given answer and closes the screen. */
    public void submit(int action) {
        String[] values = new String[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = fields.get(i).getText().toString();
        }
        Intent result = new Intent();
        setResult(answer(action, values, result), result);
        finish();
    }

    /** The non-empty lines of a typed value. */
    protected static ArrayList<String> lines(String value) {
        ArrayList<String> lines = new ArrayList<>();
        for (String line : value.split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }
}
