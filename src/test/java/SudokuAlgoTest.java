import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/**
 * Tests the solver's public calls testSudoku and solve.
 */
public class SudokuAlgoTest {

    /**
     * Runs code and returns what it printed on the console.
     */
    static String console(Runnable code) {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            code.run();
        } finally {
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /**
     * Fails unless every row, column and 3x3 box of the grid holds the digits 1 to 9 once each.
     */
    static void assertSolved(short[][] grid) {
        for (int i = 0; i < 9; i++) {
            Set<Short> row = new HashSet<>();
            Set<Short> column = new HashSet<>();
            Set<Short> box = new HashSet<>();
            for (int k = 0; k < 9; k++) {
                assertTrue(grid[i][k] >= 1 && grid[i][k] <= 9);
                row.add(grid[i][k]);
                column.add(grid[k][i]);
                box.add(grid[i / 3 * 3 + k / 3][i % 3 * 3 + k % 3]);
            }
            assertEquals(9, row.size());
            assertEquals(9, column.size());
            assertEquals(9, box.size());
        }
    }

    /**
     * Row 0 holds 3 to 9 after two empty cells, and column 1 holds 1 and 2, so whichever digit
     * (0,0) takes, (0,1) has none left.
     */
    static short[][] unsolvable() {
        short[][] grid = new short[9][9];
        for (short y = 2; y < 9; y++) {
            grid[0][y] = (short) (y + 1);
        }
        grid[3][1] = 1;
        grid[4][1] = 2;
        return grid;
    }

    @Test
    public void testSudokuPrintsTheSampleSolution() {
        assertEquals(List.of("Lösung wurde gefunden:",
                "3-8-5-9-2-1-6-7-4-",
                "2-6-4-5-8-7-3-9-1-",
                "1-7-9-4-6-3-5-2-8-",
                "9-4-2-1-7-6-8-3-5-",
                "7-3-6-2-5-8-4-1-9-",
                "5-1-8-3-4-9-2-6-7-",
                "6-2-7-8-9-5-1-4-3-",
                "4-5-1-7-3-2-9-8-6-",
                "8-9-3-6-1-4-7-5-2-"),
                console(() -> new SudokuAlgo().testSudoku()).lines().toList());
    }

    @Test
    public void solveFillsASolvableGridAndKeepsItsClues() {
        short[][] grid = new short[9][9];
        grid[0][1] = 9;
        // A given digit in the last cell ends the search as solved.
        grid[8][8] = 1;
        assertTrue(new SudokuAlgo().solve(grid, (short) 0, (short) 0));
        assertSolved(grid);
        assertEquals(9, grid[0][1]);
        assertEquals(1, grid[8][8]);
    }

    @Test
    public void solveLeavesAnUnsolvableGridAsItWas() {
        short[][] grid = unsolvable();
        assertFalse(new SudokuAlgo().solve(grid, (short) 0, (short) 0));
        assertArrayEquals(unsolvable(), grid);
    }
}
