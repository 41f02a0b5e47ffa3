/*
 * Shows a 9x9 Swing table where the user types known digits. The solution button reads the grid
 * into a short array and hands it to SudokuAlgo.solve, starting at the top-left cell. On success
 * it writes the filled grid back into the table. Cells that are empty or hold text that is not a
 * number are read as 0, the value the solver treats as an unknown cell. The clear button blanks
 * every cell, so every cell reads as 0 on the next solve.
 */
import javax.swing.JDialog;

public class Sudoku extends javax.swing.JFrame {
    
    /**
     * One solver instance serves every click; solve receives the grid as an argument on each call.
     */
    SudokuAlgo sudoku = new SudokuAlgo();
    private javax.swing.JButton jButtonSolution;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelSudoku;
    private javax.swing.JPanel jPanelEnd;
    private javax.swing.JTable jTableSudoku;
    private javax.swing.JTextField jTextFieldTime;

    public Sudoku() {
        initComponents();
    }

    private void initComponents() {
        jTableSudoku = new javax.swing.JTable();
        jLabelSudoku = new javax.swing.JLabel();
        jPanelEnd = new javax.swing.JPanel();
        jButtonSolution = new javax.swing.JButton();
        jButtonDelete = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldTime = new javax.swing.JTextField();

        getContentPane().setLayout(new java.awt.BorderLayout(0, 1));

        setTitle("Sudoku");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jTableSudoku.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        // The model starts with null in all 81 cells and blank column headers. Both button
        // handlers use the row index as x and the column index as y.
        jTableSudoku.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null, null, null}
            },
            new String [] {
                "", "", "", "", "", "", "", "", ""
            }
        ));
        jTableSudoku.setPreferredSize(new java.awt.Dimension(60, 165));
        jTableSudoku.setRowHeight(18);
        getContentPane().add(jTableSudoku, java.awt.BorderLayout.CENTER);

        jLabelSudoku.setForeground(new java.awt.Color(204, 204, 204));
        jLabelSudoku.setText("Sudoku");
        getContentPane().add(jLabelSudoku, java.awt.BorderLayout.NORTH);

        jButtonSolution.setText("Lösung anzeigen");
        jButtonSolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSolutionActionPerformed(evt);
            }
        });

        jPanelEnd.add(jButtonSolution);

        jButtonDelete.setText("Tabelle löschen");
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jPanelEnd.add(jButtonDelete);

        getContentPane().add(jPanelEnd, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private void jButtonSolutionActionPerformed(java.awt.event.ActionEvent evt) {
        // A digit still being typed is taken into the table before it is read.
        if (jTableSudoku.isEditing()) {
            jTableSudoku.getCellEditor().stopCellEditing();
        }
        // Table row x and column y map to output[x][y], matching the solver's row-first indexing.
        short[][] output = new short[9][9];
        short tmpShort = 0;
        for (int x  = 0;  x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                try {
                    // A cell that was never edited holds null, and a cleared cell holds "".
                    // Short.parseShort throws NumberFormatException for both, so such a cell
                    // becomes 0, as does any non-numeric text.
                    tmpShort = Short.parseShort((String)jTableSudoku.getValueAt(x, y));
                } catch ( NumberFormatException ex) {
                    tmpShort = 0;
                }
                
                output[x][y] = tmpShort;
            }
        }
        
        // The search starts at cell (0,0). solve overwrites output only when it succeeds;
        // otherwise output keeps the entered digits.
        boolean solution = sudoku.solve(output, (short)0, (short)0);
        if (solution) {
                 //Lösung gefunden:
                 for (int x  = 0;  x < 9; x++) {
                     for (int y = 0; y < 9; y++) {
                         jTableSudoku.setValueAt(Short.toString(output[x][y]), x, y);
                     }
                 }
             } else {
                 // A failed search is reported only on the console, and the table keeps what the
                 // user typed.
                 System.out.println("Keine Lösung!");
             }
        
        JDialog dialogMessage = new JDialog(this, "JDialog", true);

    }

    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        for (int x  = 0;  x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // An empty string rather than null is stored, but both go through the
                // parse-failure path and read as 0 on the next solve.
                jTableSudoku.setValueAt("", x, y);
            }
        }
    }

    private void jTextFieldTimeActionPerformed(java.awt.event.ActionEvent evt) {
        
    }

    /** Exits the application */
    final void exitForm(java.awt.event.WindowEvent evt) {
        // Called from the windowClosing listener registered in initComponents, so closing the
        // frame ends the whole process with status 0.
        System.exit (0);
    }

    public static void main(String[] args) {
        // Builds the frame, with all components laid out by initComponents, and makes it visible.
        new Sudoku().show();
    }

}
