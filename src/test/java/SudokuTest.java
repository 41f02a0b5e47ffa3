/*
 * Drives the Swing window that Sudoku.main opens, finding its table, buttons and label by walking
 * the frame's component tree. JUnit makes a new test instance per test method, so the field
 * initializer opens a fresh window for each test and close disposes it afterwards. Cells are read
 * and written through the table's value methods, with x as row and y as column, matching the grid
 * arrays of SudokuAlgoTest. The last test runs this class's main in a child JVM to check that
 * closing the window ends the process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Test;

/**
 * Tests the window as Sudoku.main opens it, through its table and buttons.
 */
public class SudokuTest {

    /**
     * Started in a child JVM: opens the program and closes its window as a user would.
     */
    public static void main(String[] args) {
        Sudoku.main(args);
        // Takes the first frame the child JVM reports, which this code expects to be the program's
        // window.
        Frame frame = Frame.getFrames()[0];
        // WINDOW_CLOSING is the event a title-bar close sends, so the program's own close handling
        // decides whether this JVM exits.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }

    private final Sudoku frame = start();

    private static Sudoku start() {
        Sudoku.main(new String[0]);
        // Windows from earlier tests are disposed but can still appear in Frame.getFrames, so
        // isShowing picks out the new one.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Sudoku && frame.isShowing()) {
                return (Sudoku) frame;
            }
        }
        throw new AssertionError("no window open");
    }

    @After
    public void close() {
        frame.dispose();
    }

    /**
     * Depth-first search in component order, which the button-order assertion relies on.
     */
    private static <T> List<T> all(Container parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    private JTable table() {
        return all(frame, JTable.class).get(0);
    }

    private void click(String text) {
        // Fails the test if no button has this text; doClick runs the button's listeners before
        // returning.
        all(frame, JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst()
                .orElseThrow().doClick();
    }

    private void type(short[][] grid) {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // A 0 becomes null, the state every cell has when the window first opens.
                table().setValueAt(grid[x][y] == 0 ? null : Short.toString(grid[x][y]), x, y);
            }
        }
    }

    /**
     * The table as a grid, failing on any cell that is not a digit.
     */
    private short[][] shown() {
        short[][] grid = new short[9][9];
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // The cast and parse throw on null, an empty string or any non-digit, failing the
                // test.
                grid[x][y] = Short.parseShort((String) table().getValueAt(x, y));
            }
        }
        return grid;
    }

    @Test
    public void mainOpensTheWindowWithAnEmptyTableAndBothButtons() {
        assertEquals("Sudoku", frame.getTitle());
        JLabel label = all(frame, JLabel.class).stream().filter(l -> "Sudoku".equals(l.getText()))
                .findFirst().orElseThrow();
        assertEquals(new Color(204, 204, 204), label.getForeground());
        assertEquals(9, table().getRowCount());
        assertEquals(9, table().getColumnCount());
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                assertNull(table().getValueAt(x, y));
            }
        }
        assertEquals(List.of("Lösung anzeigen", "Tabelle löschen"),
                all(frame, JButton.class).stream().map(JButton::getText).toList());
    }

    @Test
    public void solutionButtonSolvesWhatWasTyped() {
        table().setValueAt("9", 0, 1);
        table().setValueAt("1", 8, 8);
        // A non-digit entry; the test expects the solve to ignore it and still fill this cell.
        table().setValueAt("x", 4, 4);
        click("Lösung anzeigen");
        short[][] grid = shown();
        SudokuAlgoTest.assertSolved(grid);
        assertEquals(9, grid[0][1]);
        assertEquals(1, grid[8][8]);
    }

    @Test
    public void solutionButtonKeepsTheTableWhenThereIsNoSolution() {
        type(SudokuAlgoTest.unsolvable());
        // strip removes the line end that println adds.
        assertEquals("Keine Lösung!",
                SudokuAlgoTest.console(() -> click("Lösung anzeigen")).strip());
        // The empty cell staying null shows the table was not written.
        assertNull(table().getValueAt(0, 0));
        assertEquals("3", table().getValueAt(0, 2));
    }

    @Test
    public void solutionButtonTakesTheDigitStillBeingTyped() {
        // The edit is still open, so the digit is only in the editor; the button must commit it to
        // be solved with.
        table().editCellAt(0, 1);
        ((JTextField) table().getEditorComponent()).setText("3");
        click("Lösung anzeigen");
        assertFalse(table().isEditing());
        assertEquals("3", table().getValueAt(0, 1));
        SudokuAlgoTest.assertSolved(shown());
    }

    @Test
    public void deleteButtonEmptiesTheTableForTheNextSolve() {
        table().setValueAt("9", 0, 0);
        click("Lösung anzeigen");
        click("Tabelle löschen");
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // After deleting, cells hold empty strings rather than null.
                assertEquals("", table().getValueAt(x, y));
            }
        }
        click("Lösung anzeigen");
        assertEquals("1", table().getValueAt(0, 0));
    }

    @Test
    public void closingTheWindowEndsTheProgram() throws Exception {
        Process program = new ProcessBuilder(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "SudokuTest").inheritIO().start();
        boolean ended = program.waitFor(60, TimeUnit.SECONDS);
        // Kills the child if it is still running; ended already records whether it stopped within
        // 60 seconds.
        program.destroyForcibly();
        assertTrue(ended);
        assertEquals(0, program.exitValue());
    }
}
