/*
 * Observable title, description and count for a bound text view; the constructor sets all three,
 * and updateDescription replaces only the description, leaving title and count unchanged.
 */
package app.mine.viewmodel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class TextState {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> description = new ObservableField<>();
    public ObservableInt count = new ObservableInt(0);

    public TextState(int count, String title, String description) {
        this.title.set(title);
        this.description.set(description);
        this.count.set(count);
    }

    public void updateDescription(String content) {
        this.description.set(content);
    }
}
