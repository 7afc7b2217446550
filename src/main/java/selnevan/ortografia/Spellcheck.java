/*
 * Checks spelling in a Swing text component against a Hunspell dictionary. The constructor
 * installs a red underline highlighter, then attaches a document listener and a mouse adapter.
 * Both get this instance and can reach the dictionary, text and highlighter through its getters.
 */
package selnevan.ortografia;

import com.stibocatalog.hunspell.Hunspell;

import java.awt.Color;

import javax.swing.text.JTextComponent;

/**
 * Projeto de correcao ortografica para palavras da lingua portuguesa 
 * Precisa que seja feito o import:
 * com.stibocatalog.hunspell.Hunspell
 */
public class Spellcheck
{
    private final UnderlineHighlighter high;
    private final Hunspell.Dictionary dictionary;
    private final JTextComponent textComponent;

    public Spellcheck(JTextComponent textComponent, Hunspell.Dictionary dictionary)
    {
        this.textComponent = textComponent;
        this.dictionary = dictionary;

        high = new UnderlineHighlighter(Color.red); 
        // Replaces whatever highlighter the component had, so only this underline highlighter
        // draws on it afterwards.
        textComponent.setHighlighter(high);

        // All final fields are assigned before this escapes to the listeners, so their getter
        // calls never see unset values.
        SpellcheckDocumentListener sdl = new SpellcheckDocumentListener(this); 
        textComponent.getDocument().addDocumentListener(sdl);

        SpellcheckMouseAdapter sma = new SpellcheckMouseAdapter(this); 
        textComponent.addMouseListener(sma);
    }

    public Hunspell.Dictionary getDictionary()
    {
        return dictionary;
    }

    public String getText()
    {
        return textComponent.getText();
    }

    public UnderlineHighlighter getHighlighter()
    {
        return high;
    }

    public JTextComponent getTextComponent()
    {
        return textComponent;
    }
}
