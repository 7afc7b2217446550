package selnevan;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Helpers for the window tests: run on the event thread, answer a modal dialog, find components.
 */
public class TesteGUI {

    public interface Acao {
        void executar() throws Exception;
    }

    /** Runs on the event thread, waits for it and rethrows what it threw. */
    public static void edt(Acao acao) throws Exception {
        AtomicReference<Exception> erro = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                acao.executar();
            } catch (Exception ex) {
                erro.set(ex);
            }
        });
        if (erro.get() != null) {
            throw erro.get();
        }
    }

    /** Queues an action that may block in a modal dialog; what it throws is kept in the result. */
    public static AtomicReference<Exception> depois(Acao acao) {
        AtomicReference<Exception> erro = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> {
            try {
                acao.executar();
            } catch (Exception ex) {
                erro.set(ex);
            }
        });
        return erro;
    }

    /** The newest showing modal dialog (the one on top), waiting up to 10 seconds for it. */
    public static JDialog dialogo() throws Exception {
        for (int i = 0; i < 200; i++) {
            Window[] janelas = Window.getWindows();
            for (int j = janelas.length - 1; j >= 0; j--) {
                Window w = janelas[j];
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Nenhum diálogo aberto");
    }

    /** Presses the button of that text on the open modal dialog; returns its message. */
    public static String responder(String botao) throws Exception {
        JDialog dialogo = dialogo();
        List<JOptionPane> panes = procurar(dialogo, JOptionPane.class);
        String mensagem = panes.isEmpty() ? dialogo.getTitle() : String.valueOf(panes.get(0).getMessage());
        AbstractButton btn = procurar(dialogo, AbstractButton.class).stream().filter(b -> botao.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("Sem o botão " + botao + " em: " + mensagem));
        edt(btn::doClick);
        return mensagem;
    }

    /** Presses a key on the component as the focus manager hands it over (focus keys, listeners, bindings); on the event thread. */
    public static void despachar(Component alvo, int codigo, int modificadores) {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(alvo,
                new KeyEvent(alvo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modificadores, codigo, KeyEvent.CHAR_UNDEFINED));
    }

    /** Every component of that type under the container, in tree order. */
    public static <T> List<T> procurar(Container raiz, Class<T> tipo) {
        List<T> achados = new ArrayList<>();
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                achados.add(tipo.cast(c));
            }
            if (c instanceof Container) {
                achados.addAll(procurar((Container) c, tipo));
            }
        }
        return achados;
    }

    /** Types the text over the component's content, one character at a time as the keyboard does. */
    public static void digitar(JTextComponent campo, String texto) throws Exception {
        edt(() -> {
            campo.selectAll();
            for (char c : texto.toCharArray()) {
                campo.replaceSelection(String.valueOf(c));
            }
        });
    }

    /** Presses and releases a key (KeyEvent.VK_*, modifiers such as InputEvent.CTRL_DOWN_MASK) on the component's key listeners. */
    public static void tecla(Component c, int codigo, int modificadores) throws Exception {
        edt(() -> {
            for (int id : new int[]{KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
                KeyEvent e = new KeyEvent(c, id, System.currentTimeMillis(), modificadores, codigo, KeyEvent.CHAR_UNDEFINED);
                for (KeyListener l : c.getKeyListeners()) {
                    if (id == KeyEvent.KEY_PRESSED) {
                        l.keyPressed(e);
                    } else {
                        l.keyReleased(e);
                    }
                }
            }
        });
    }
}
