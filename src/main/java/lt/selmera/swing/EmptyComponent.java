/*
 * Bare AWT Component subclass that adds nothing to Component.
 */
package lt.selmera.swing;

import java.awt.Component;

class EmptyComponent extends Component {
}
