/**
 * Debug log that a SudokuAlgo can hold in its debugLog field. The solver leaves the field null
 * and calls no member of it.
 */
public class DebugLog {
}
