package selnevan.ortografia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * After each insertion or removal, re-checks the whole text: the underlines are cleared and every
 * word (a run of letters, accented ones included) that the dictionary calls misspelled is
 * underlined again. The check runs later on the event thread, since the highlighter must not be
 * changed while the document is notifying its listeners.
 */
public class SpellcheckDocumentListener implements DocumentListener
{
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final Spellcheck spellcheck;

    public SpellcheckDocumentListener(Spellcheck spellcheck)
    {
        this.spellcheck = spellcheck;
    }

    @Override
    public void insertUpdate(DocumentEvent e)
    {
        checkLater();
    }

    @Override
    public void removeUpdate(DocumentEvent e)
    {
        checkLater();
    }

    @Override
    public void changedUpdate(DocumentEvent e)
    {
    }

    private void checkLater()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                check();
            }
        });
    }

    private void check()
    {
        UnderlineHighlighter high = spellcheck.getHighlighter();
        high.removeUnderlines();
        Matcher m = WORD.matcher(spellcheck.getText());
        while (m.find()) {
            if (spellcheck.getDictionary().misspelled(m.group())) {
                try {
                    high.addUnderline(m.start(), m.end());
                } catch (BadLocationException e) {
                }
            }
        }
    }
}
