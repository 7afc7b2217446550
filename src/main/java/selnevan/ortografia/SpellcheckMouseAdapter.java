package selnevan.ortografia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * A right click on an underlined word shows the dictionary's suggestions for it; choosing one
 * replaces the word. It reacts on mouseClicked, like the text components' own menu: being added
 * after that menu's listener, its popup is the one left open over a marked word.
 */
public class SpellcheckMouseAdapter extends MouseAdapter
{
    private final Spellcheck spellcheck;

    public SpellcheckMouseAdapter(Spellcheck spellcheck)
    {
        this.spellcheck = spellcheck;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        if (e.getButton() != MouseEvent.BUTTON3) {
            return;
        }
        final JTextComponent text = spellcheck.getTextComponent();
        try {
            // viewToModel2D gives the nearest gap between characters; the character under the
            // point is the one before that gap when the gap lies to the right of the point.
            int pos = text.viewToModel2D(e.getPoint());
            if (pos > 0 && text.modelToView2D(pos).getX() > e.getX()) {
                pos--;
            }
            Highlighter.Highlight h = spellcheck.getHighlighter().getUnderline(pos);
            if (h == null) {
                return;
            }
            final int start = h.getStartOffset();
            final int end = h.getEndOffset();
            List<String> suggestions = spellcheck.getDictionary().suggest(text.getText(start, end - start));
            if (suggestions.isEmpty()) {
                return;
            }
            JPopupMenu menu = new JPopupMenu();
            for (final String suggestion : suggestions) {
                JMenuItem item = new JMenuItem(suggestion);
                item.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent evt)
                    {
                        text.select(start, end);
                        text.replaceSelection(suggestion);
                    }
                });
                menu.add(item);
            }
            menu.show(text, e.getX(), e.getY());
        } catch (BadLocationException ex) {
        }
    }
}
