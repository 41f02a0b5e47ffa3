/**
 * Solves a 9x9 Sudoku held as short[row][column], with 0 for an empty cell, by depth-first
 * backtracking in solve. The search visits cells in row-major order from the given start. Before
 * placing a digit, found checks the row, the column and the 3x3 box. Each recursion level works on
 * its own copy of the grid and copies it into the caller's array only when the rest of the grid
 * was completed. A failed attempt therefore leaves the caller's data unchanged. testSudoku solves
 * one fixed puzzle and prints the result to the console.
 */
public class SudokuAlgo {
    DebugLog debugLog = null;
    
    public void testSudoku() {
        short[][] input = new short[9][9];
        short[][] output = new short[9][9];
        fillDefault(input);
        input[0][0]=3;input[0][2]=5;input[0][3]=9;input[0][8]=4;
        input[1][0]=2;input[1][4]=8;input[1][5]=7;input[1][6]=3;input[1][8]=1;
        input[2][0]=1;input[2][4]=6;input[2][5]=3;
        input[3][6]=8;
        input[4][2]=6;input[4][5]=8;input[4][7]=1;input[4][8]=9;
        input[5][3]=3;input[5][5]=9;input[5][8]=7;
        input[6][0]=6;input[6][1]=2;input[6][2]=7;input[6][5]=5;input[6][7]=4;
        input[7][3]=7;input[7][6]=9;input[7][7]=8;
        input[8][0]=8;input[8][4]=1;input[8][5]=4;input[8][7]=5;
        // The solver runs on output, so input keeps only the clues.
        copyArray(input, output);
        
        try {
            if (solve(output, (short)0,(short)0)) {
                 System.out.println("Lösung wurde gefunden:");
                 printArray(output);
             } else {
                 System.out.println("Es wurde keine Lösung gefunden.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private static void fillDefault(short [][] value) {
        for (int i = 0; i < 9; i++) {
            for (int k = 0; k < 9; k++) {
                value[i][k] = 0;
            }
        }
    }
    
    private static void copyArray(short[][] value, short[][] copy) {
        for (int i = 0; i < 9; i++) {
            for (int k = 0; k < 9; k++) {
                copy[i][k] = value[i][k];
            }    
        }
    }
    
    private static void printArray(short[][] value) {
        for (int i = 0; i < 9; i++) {
            String tmpResult = "";
            for (int k = 0; k < 9; k++) {
                // Each row prints as its digits, each followed by "-", for example
                // "3-0-5-9-0-0-0-0-4-".
                tmpResult = tmpResult.concat(Integer.toString(value[i][k])).concat("-");
            }    
            System.out.println(tmpResult);
        }  
    }
    
    /**
     * True if val already appears in row x, in column y or in the box containing (x,y). The cell
     * itself is part of all three scans.
     */
    private boolean found(short[][] value, short x, short y, short val) {
        return foundH(value,x,y,val) ||
               foundV(value,x,y,val) ||
               foundInBox(value,x,y,val);
    }
    
    /**
     * Scans row x across all nine columns; y is not used.
     */
    private static boolean foundH(short[][] value, short x, short y, short val) {
        boolean returnValue=false;
        for (int i = 0; i < 9; i++) {
            if (value[x][i] == val) {
               returnValue = true;
            }
        }
        return (returnValue);
    }

    /**
     * Scans column y down all nine rows; x is not used.
     */
    private static boolean foundV(short[][] value, short x, short y, short val) {
        boolean returnValue=false;
        for (int i = 0; i < 9; i++) {
            if (value[i][y] == val) {
               returnValue = true;
            }
        }
        return (returnValue);
    }


    private boolean foundInBox(short[][] value, short x, short y, short val) {
        boolean returnValue=false;
        // Rounds down to the box's first row. For x=7, 7/3 is 2 and 2*3 is 6, so rows 6 to 8 are
        // scanned.
        int startX = (x/3)*3; //integerdivision
        int startY = (y/3)*3;
        for (int i = startX; i < (startX + 3); i++) {
            for (int k = startY; k < (startY + 3); k++) {
                if (value[i][k] == val) {
                    returnValue = true;
                }
            }    
        }  
        return returnValue;
    }
    

    
    /**
     * Returns true when the cells from (x,y) through (8,8) can all be filled consistently with the
     * digits already in value. x and y must lie in 0..8. On true, value holds the filled grid.
     */
    public boolean solve(short[][] value, short x, short y) {
        boolean returnValue = false;
        
        short myX = x;
        short myY = y;
        
        // Trial digits go into this copy, so the caller's grid stays untouched until a full
        // solution is found.
        short [][] myValue = new short[9][9];
        copyArray(value, myValue);
        
        if (value[x][y] == 0) {
            // Digits are tried from 1 to 9, so the first solution in that order is the one
            // returned.
            for (short zahl = 1; zahl < 10; zahl++) {
                if (!found(myValue, x,y,zahl)) {
                    myValue[x][y] = zahl;
                    // Moves to the next column or wraps to column 0 of the next row. At (8,8)
                    // there is no next cell, so a fitting digit there completes the grid.
                    if (!(y == 8)) {
                        myY++;
                    } else {
                        if (x == 8) {
                            returnValue = true;
                        } else {
                            myX++;
                            myY = 0;
                        }
                    }
                    if (returnValue) {
                        break;
                    } else {
                        returnValue = solve(myValue, myX, myY);
                        // myX and myY were advanced above, so they are reset before the next digit
                        // is tried at the same cell.
                        myX = x;
                        myY = y;
                    }
                }    
            }
        } else {
            // A given digit is kept without a check, and the search moves to the next cell the
            // same way as for a placed digit.
            if (!(y == 8)) {
                myY++;
            } else {
                if (x == 8) {
                    returnValue = true;
                } else {
                    myY = 0;
                    myX++;
                }
            }
            
            if (!returnValue) {
                returnValue = solve(myValue, myX, myY);
                myX = x;
                myY = y;
            }    
        }
        
        if (returnValue) {
            // The completed grid is copied into the caller's array, so a solution found at the
            // deepest level passes up through every level to the original grid.
            copyArray(myValue, value);
        }    

        return returnValue;
    }
    
}
