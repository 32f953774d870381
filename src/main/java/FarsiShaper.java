/**
 * Converts Persian text to Arabic presentation forms, choosing for each
 * letter the isolated, final, initial or medial form from its neighbours.
 */
public final class FarsiShaper {

    // Presentation forms per letter, indexed like persianLetters.
    private static final String[][] presentationForms = {
        {"\uFB56", "\uFB57", "\uFB58", "\uFB59"}, // Letter 1 (U+067E)
        {"\uFB7A", "\uFB7B", "\uFB7C", "\uFB7D"}, // Letter 2 (U+0686)
        {"\uFB8A", "\uFB8B", "\uFB8A", "\uFB8B"}, // Letter 3 (U+0698)
        {"\uFB92", "\uFB93", "\uFB94", "\uFB95"}, // Letter 4 (U+06AF)
        {"\uFE8D", "\uFE8E", "\uFE8D", "\uFE8E"}, // Letter 5 (U+0627)
        {"\uFE8F", "\uFE90", "\uFE91", "\uFE92"}, // Letter 6 (U+0628)
        {"\uFE95", "\uFE96", "\uFE97", "\uFE98"}, // Letter 7 (U+062A)
        {"\uFE99", "\uFE9A", "\uFE9B", "\uFE9C"}, // Letter 8 (U+062B)
        {"\uFE9D", "\uFE9E", "\uFE9F", "\uFEA0"}, // Letter 9 (U+062C)
        {"\uFEA1", "\uFEA2", "\uFEA3", "\uFEA4"}, // Letter 10 (U+062D)
        {"\uFEA5", "\uFEA6", "\uFEA7", "\uFEA8"}, // Letter 11 (U+062E)
        {"\uFEA9", "\uFEAA", "\uFEA9", "\uFEAA"}, // Letter 12 (U+062F)
        {"\uFEAB", "\uFEAC", "\uFEAB", "\uFEAC"}, // Letter 13 (U+0630)
        {"\uFEAD", "\uFEAE", "\uFEAD", "\uFEAE"}, // Letter 14 (U+0631)
        {"\uFEAF", "\uFEB0", "\uFEAF", "\uFEB0"}, // Letter 15 (U+0632)
        {"\uFEB1", "\uFEB2", "\uFEB3", "\uFEB4"}, // Letter 16 (U+0633)
        {"\uFEB5", "\uFEB6", "\uFEB7", "\uFEB8"}, // Letter 17 (U+0634)
        {"\uFEB9", "\uFEBA", "\uFEBB", "\uFEBC"}, // Letter 18 (U+0635)
        {"\uFEBD", "\uFEBE", "\uFEBF", "\uFEC0"}, // Letter 19 (U+0636)
        {"\uFEC1", "\uFEC2", "\uFEC3", "\uFEC4"}, // Letter 20 (U+0637)
        {"\uFEC5", "\uFEC6", "\uFEC7", "\uFEC8"}, // Letter 21 (U+0638)
        {"\uFEC9", "\uFECA", "\uFECB", "\uFECC"}, // Letter 22 (U+0639)
        {"\uFECD", "\uFECE", "\uFECF", "\uFED0"}, // Letter 23 (U+063A)
        {"\uFED1", "\uFED2", "\uFED3", "\uFED4"}, // Letter 24 (U+0641)
        {"\uFED5", "\uFED6", "\uFED7", "\uFED8"}, // Letter 25 (U+0642)
        {"\uFED9", "\uFEDA", "\uFEDB", "\uFEDC"}, // Letter 26 (U+06A9)
        {"\uFEDD", "\uFEDE", "\uFEDF", "\uFEE0"}, // Letter 27 (U+0644)
        {"\uFEE1", "\uFEE2", "\uFEE3", "\uFEE4"}, // Letter 28 (U+0645)
        {"\uFEE5", "\uFEE6", "\uFEE7", "\uFEE8"}, // Letter 29 (U+0646)
        {"\uFEE9", "\uFEEA", "\uFEEB", "\uFEEC"}, // Letter 30 (U+0647)
        {"\uFEED", "\uFEEE", "\uFEED", "\uFEEE"}, // Letter 31 (U+0648)
        {"\uFEF1", "\uFEF2", "\uFEF3", "\uFEF4"}, // Letter 32 (U+06CC)
        {"\uFEF1", "\uFEF2", "\uFEF3", "\uFEF4"}, // Letter 33 (U+064A)
        {"\uFE81", "\uFE82", "\uFE81", "\uFE82"}, // Letter 34 (U+0622)
    };

    /**
     * Output strings matched to punctuationChars by index; slots 3 and 4 hold the opposite
     * bracket, so ')' comes out as "(" and '(' as ")".
     */
    private static final String[] punctuationForms = {
        " ", "!", "؟", "(", ")", ":", ".", "،", "/"
    };
    
    /**
     * Indexed by digitIndex, so the first ten entries serve ASCII digits and the last ten the
     * Arabic-Indic ones; both halves match, so '7' and '٧' both become "٧".
     */
    private static final String[] arabicIndicDigits = {
        "٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩",
        "٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩"
    };

    /**
     * The order must follow the rows of presentationForms, since letterIndex returns a position
     * here that shapeChar uses as the row; 'ی' and 'ي' share the same glyphs.
     */
    private static final char[] persianLetters = {
        'پ','چ','ژ','گ','ا','ب','ت','ث','ج','ح','خ','د','ذ','ر','ز','س',
        'ش','ص','ض','ط','ظ','ع','غ','ف','ق','ک','ل','م','ن','ه','و','ی','ي','آ'
    };
    /**
     * Pairs with punctuationForms by position; space is listed, so a space is classed as
     * punctuation and passes through unchanged.
     */
    private static final char[] punctuationChars = {' ', '!', '؟', ')', '(', ':', '.', '،', '/'};
    private static final char[] digitChars = {
        '0','1','2','3','4','5','6','7','8','9','٠','١','٢','٣','٤','٥','٦','٧','٨','٩'
    };

    /**
     * Form 4 maps a digit, 5 a punctuation mark, and 0 to 3 pick the isolated, final, initial or
     * medial column of the letter's row. A character missing from the chosen table gives index -1,
     * whose array access throws, and the catch returns the character unchanged, so Latin letters
     * and unlisted marks pass through.
     */
    private static String shapeChar(char ch, int formType) {
        try {
            if (formType == 4) {
                int digit = digitIndex(ch);
                return arabicIndicDigits[digit];
            } else if (formType == 5) {
                int punct = punctuationIndex(ch);
                return punctuationForms[punct];
            } else {
                int letter = letterIndex(ch);
                return presentationForms[letter][formType];
            }
        } catch (Exception e) {
            return String.valueOf(ch);
        }
    }

    /**
     * Null gives the empty string. Each character is classed from its neighbours, and a missing
     * neighbour at either end counts as a space.
     */
    public static String shape(String text) {
        if (text == null) {
            return "";
        }

        String output = "";

        for (int i = 0; i < text.length(); i++) {
            char current = text.charAt(i);
            char previous = ' ';
            char next = ' ';
            int formType;

            if (i > 0)
                previous = text.charAt(i - 1);
            if (i != text.length() - 1)
                next = text.charAt(i + 1);

            // Digits and punctuation are tested before letters, so they never take a joining form.
            if (digitIndex(current) >= 0) {
                formType = 4;
            } else if (punctuationIndex(current) >= 0) {
                formType = 5;
            } else {
                // A letter followed by a character other than space joins forward: after a space,
                // a digit or an isJoiner letter it takes the initial form (2), after another
                // listed letter the medial form (3), otherwise the isolated form (0). In "با" the
                // 'ب' follows the implied space and becomes U+FE91.
                if (i != text.length() - 1 && next != ' ') {
                    if (Character.isDigit(previous) || isJoiner(previous)) {
                        formType = 2;
                    } else if (letterIndex(previous) != -1) {
                        formType = 3;
                    } else {
                        formType = 0;
                    }
                } else {
                    // At the end of the text or before a space, a letter after a joiner stands
                    // alone (0), otherwise it takes the final form (1); the 'ا' in "با" follows
                    // 'ب' and becomes U+FE8E.
                    if (isJoiner(previous)) {
                        formType = 0;
                    } else {
                        formType = 1;
                    }
                }
            }

            output = output.concat(shapeChar(current, formType));
        }

        return output;
    }

    /**
     * True for space and for the letters whose rows repeat the isolated and final forms in the
     * initial and medial slots; a letter after one of these starts a new joined group.
     */
    private static boolean isJoiner(char ch) {
        return ch == ' ' || ch == 'ا' || ch == 'د' || ch == 'ذ' ||
               ch == 'ر' || ch == 'ز' || ch == 'ژ' || ch == 'و' || ch == 'آ';
    }

    /**
     * Returns -1 when absent, which shape treats as a non-letter neighbour and shapeChar turns
     * into an unchanged character.
     */
    private static int letterIndex(char ch) {
        for (int i = 0; i < persianLetters.length; i++) {
            if (ch == persianLetters[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Positions 0-9 are ASCII digits and 10-19 Arabic-Indic digits; -1 marks a non-digit.
     */
    private static int digitIndex(char ch) {
        for (int i = 0; i < digitChars.length; i++) {
            if (ch == digitChars[i]) {
                return i;
            }
        }
        return -1;
    }

    private static int punctuationIndex(char ch) {
        for (int i = 0; i < punctuationChars.length; i++) {
            if (ch == punctuationChars[i]) {
                return i;
            }
        }
        return -1;
    }
}
