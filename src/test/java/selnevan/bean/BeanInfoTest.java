/*
 * Finds every BeanInfo class under the bean package folder and checks the bean each one describes.
 * The bean's display name must start with "VR ", and it must have all four icons. Each property
 * the BeanInfo lists must exist on the introspected bean and have a setter. When a property has an
 * editor, each of the editor's tags must read back unchanged after it is set on a new bean.
 */
package selnevan.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import selnevan.TesteGUI;
import selnevan.bean.panel.VRPanel;

class BeanInfoTest {

    @Test
    void cadaBeanInfoDescreveOSeuBean() throws Exception {
        // Two getParent calls climb from the folder of VRPanel.class to the selnevan/bean folder;
        // this relies on the classes being loaded from a directory on disk.
        Path raiz = Path.of(VRPanel.class.getResource("VRPanel.class").toURI()).getParent().getParent();
        List<String> nomes;
        try (Stream<Path> arquivos = Files.walk(raiz)) {
            // A relative path such as panel/VRPanelBeanInfo.class becomes the bean name
            // selnevan.bean.panel.VRPanel.
            nomes = arquivos.map(p -> raiz.relativize(p).toString()).filter(n -> n.endsWith("BeanInfo.class"))
                    .map(n -> "selnevan.bean." + n.replace('/', '.').replace("BeanInfo.class", "")).collect(Collectors.toList());
        }
        // The count is fixed at 40, so adding or removing a BeanInfo class means changing this
        // number.
        assertEquals(40, nomes.size());
        for (String nome : nomes) {
            Class<?> classe = Class.forName(nome);
            BeanInfo info = Introspector.getBeanInfo(classe);
            assertTrue(info.getBeanDescriptor().getDisplayName().startsWith("VR "), nome);
            // Covers the four icon kinds, from ICON_COLOR_16x16 (1) to ICON_MONO_32x32 (4).
            for (int tipo = BeanInfo.ICON_COLOR_16x16; tipo <= BeanInfo.ICON_MONO_32x32; tipo++) {
                assertNotNull(info.getIcon(tipo), nome + " ícone " + tipo);
            }
            // The BeanInfo is created directly so that only the properties it lists are checked;
            // getPropertyDescriptors may return null, which the loop treats as none.
            PropertyDescriptor[] listadas = ((BeanInfo) Class.forName(nome + "BeanInfo").getDeclaredConstructor().newInstance())
                    .getPropertyDescriptors();
            for (PropertyDescriptor pd : listadas == null ? new PropertyDescriptor[0] : listadas) {
                assertTrue(Stream.of(info.getPropertyDescriptors()).anyMatch(p -> p.getName().equals(pd.getName())), nome + "." + pd.getName());
                assertNotNull(pd.getWriteMethod(), nome + "." + pd.getName());
                if (pd.getPropertyEditorClass() != null) {
                    String[] tags = ((PropertyEditor) pd.getPropertyEditorClass().getDeclaredConstructor().newInstance()).getTags();
                    // Beans are created and set on the event thread; each tag is written through
                    // the setter and must come back equal from the getter.
                    TesteGUI.edt(() -> {
                        Object bean = classe.getDeclaredConstructor().newInstance();
                        for (String tag : tags) {
                            pd.getWriteMethod().invoke(bean, tag);
                            assertEquals(tag, pd.getReadMethod().invoke(bean), nome + "." + pd.getName());
                        }
                    });
                }
            }
        }
    }
}
