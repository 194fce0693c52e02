package com.ng.gramamix;

import android.content.Context;
import android.util.Log;

import com.ng.gramamix.Utils.MyPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Class use to manage the grid
 */

public class Grid implements GramaConst{


    public int nombreCasesHauteur;
    public int nombreCasesLargeur;

    public int nombreVides;

    public String[][] grille;
    public ArrayList<String> dico;
    public ArrayList<String> solution;
    public ArrayList<Integer> xD;
    public ArrayList<Integer> yD;
    public ArrayList<Integer> xF;
    public ArrayList<Integer> yF;

    int multiplicateurEssais = 5;

    int nombreBoucle;

    private String mot = "";

    private int x, y, xA, yA, dX, dY;
    private String lettreAPlacer;

    int positionDansLeMot;

    public boolean premierTour = true;
    public boolean motPlace = false;

    static final String SAVE_NAME = "save";
    static final String TAG = "Grid";

    Context mContext;

    public long startTime = 0;
    public long elapsedTime = 0;

    /**
     * Builds a square gridSize x gridSize grid with every cell "" and fills it in full before
     * returning, since debut() places the first word and suivant() places the rest. The lists must
     * exist before debut(), because getRandomWord() reads solution.
     */
    public Grid(Context context, int gridSize) {
        Log.d(TAG, "+++++++++ init Grid ++++++++++++++");

        mContext = context;

        nombreCasesLargeur = gridSize;
        nombreCasesHauteur = gridSize;

        int LigneOuColonne[] = new int[] {gridSize, gridSize};
        grille = (String[][]) Array.newInstance(String.class, LigneOuColonne);

        for (int i = 0; i < nombreCasesLargeur; i++) {
            for (int j = 0; j < nombreCasesHauteur; j++) {
                grille[i][j]="";
            }
        }

        nombreVides = nombreCasesLargeur * nombreCasesHauteur;


        solution = new ArrayList<String>();
        xD = new ArrayList<Integer>();
        yD = new ArrayList<Integer>();
        xF = new ArrayList<Integer>();
        yF = new ArrayList<Integer>();

        debut();

    }

    /**
     * Leaves grille null and the lists empty, so a new grid has to be built before any method that
     * reads grille runs.
     */
    public void clearGrid() {
        try {
            grille = null;
            solution = null;
            xD = null;
            yD = null;
            xF = null;
            yF = null;

            solution = new ArrayList<String>();
            xD = new ArrayList<Integer>();
            yD = new ArrayList<Integer>();
            xF = new ArrayList<Integer>();
            yF = new ArrayList<Integer>();
        } catch (NullPointerException npe) {

        }
    }

    /**
     * Adds the span since startTime to the running total. Calling it twice without moving
     * startTime counts that span twice.
     */
    public void refreshElapsedTimeValue() {
        this.elapsedTime = (System.currentTimeMillis() - startTime) + elapsedTime;
    }

    public String getLocale(Context context) {
        return Locale.getDefault().getLanguage().toLowerCase();


    }
    /**
     * A saved language preference wins over the device locale, and "" means none is saved. Any
     * code not listed here falls back to the English resource.
     */
    public void chargeDico() {
        String langue = "";

        if (!MyPrefs.getLanguage(mContext).equals("")) {
            langue = MyPrefs.getLanguage(mContext);
        } else {
            langue = getLocale(mContext);
        }

        int rawLanguage = R.raw.english;
        if (langue.equals("en")) {
            rawLanguage = R.raw.english;
        }
        if (langue.equals("fr")) {
            rawLanguage = R.raw.french;
        }
        if (langue.equals("de")) {
            rawLanguage = R.raw.german;
        }
        if (langue.equals("es")) {
            rawLanguage = R.raw.spanish;
        }
        if (langue.equals("da")) {
            rawLanguage = R.raw.danish;
        }
        if (langue.equals("nl")) {
            rawLanguage = R.raw.dutch;
        }
        if (langue.equals("fo")) {
            rawLanguage = R.raw.faroese;
        }
        if (langue.equals("fi")) {
            rawLanguage = R.raw.finnish;
        }
        if (langue.equals("it")) {
            rawLanguage = R.raw.italian;
        }
        if (langue.equals("sv")) {
            rawLanguage = R.raw.swedish;
        }

        readZipFile(rawLanguage);

    }

    /**
     * Keeps only lines no longer than both grid sides. dico must be non-null here, and the method
     * always returns true, even after a read error.
     */
    public boolean lectureDuDico(Context mContext, int rawLanguage) {
        dico.clear();
        InputStream is = mContext.getResources().openRawResource(rawLanguage);
        BufferedReader br = new BufferedReader(new InputStreamReader(is), 8192);
        String readLine = null;
        try {
            while ((readLine = br.readLine()) != null) {
                if (readLine.length() <= nombreCasesHauteur && readLine.length() <= nombreCasesLargeur) {
                    dico.add(readLine);
                }
            }

            is.close();
            br.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return true;
    }


    /**
     * The raw resources are gzip-compressed word lists. On an IOException, dico keeps whatever
     * words were read before the failure.
     */
    public void readZipFile(int rawLanguage) {
        dico = null;
        dico = new ArrayList<String>();

        try {
            InputStream is = mContext.getResources().openRawResource(rawLanguage);

            GZIPInputStream gzip = new GZIPInputStream(is);
            InputStreamReader reader = new InputStreamReader(gzip);
            BufferedReader br = new BufferedReader(reader, 8192);

            // the first line of the file is skipped
            String line = br.readLine();
            while ((line = br.readLine()) != null) {
                if (line.length() <= nombreCasesHauteur && line.length() <= nombreCasesLargeur) {
                    dico.add(line);
                }
            }

            is.close();
            gzip.close();
            reader.close();
            br.close();

        } catch(IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Overlapping letters count once per word. For example, "CAT" and "TOE" crossing on T give 6.
     */
    public int calculNombreCasesSolution(ArrayList<String> solution) {
        int nombresCasesSolution = 0;
        for (int i = 0; i < solution.size(); i++) {
            nombresCasesSolution += solution.get(i).length();
        }

        return nombresCasesSolution;
    }
    /**
     * Integer division with temps as a long. For example, 20 cells on an 8-wide grid in 64000
     * gives 20*300*64/64000 = 6. A temps of 0 throws ArithmeticException.
     */
    public int calculerLeScore(int nombresDeCases, long temps) {
        Log.d(TAG, "calculScore avec nombresCasesSoluce:"+nombresDeCases+" temps:"+temps);
        int scoreNew = (int) (((nombresDeCases * 300 * (nombreCasesLargeur * nombreCasesLargeur)) / temps));
        Log.d(TAG, "scoreNew="+scoreNew);
        return scoreNew;
    }

    public void displayResultInLog(ArrayList<String> solution, ArrayList<Integer> xD, ArrayList<Integer> yD, ArrayList<Integer> xF, ArrayList<Integer> yF) {
        for (int i = 0; i < solution.size(); i++) {
        }
    }


    void debut() {
        chargeDico();

        nombreBoucle = 0;
        multiplicateurEssais = 5;


        // Picks a new word and a new random start until the first word fits in some direction.
        // Placing it also runs the whole fill through suivant().
        while (true) {
            // on commence par placer le premier mot qui définit l'orientation du jeu

            mot = getRandomWord();
            choisirXAuHasard(mot);
            choisirYAuHasard(mot);
            if (testOrientationDuPremierMot(mot)) {
                break;
            }
        }

    }

    /**
     * Words in solution are uppercase, so the comparison uppercases the candidate. An empty dico
     * makes get() throw, and the loop runs until a word passes.
     */
    public String getRandomWord() {
        String mot;
        while (true) {
            mot = dico.get((int) (Math.random() * dico.size()));
            for (int z = 0; z < solution.size(); z++) {
                if (mot.toUpperCase().equals(solution.get(z))) { // si le mot est déjà dans la solution
                    // The filler is 48 letters long, so the length test below rejects it for any
                    // grid narrower than that.
                    mot = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"; //un mot bidon pour passer le mot actuel
                }
            }

            // During the first 100 rounds, only words of 5 or more letters are accepted. After
            // that, any length from 3 up to the grid size is.
            if (nombreBoucle < 100 && mot.length() < 5) {
                mot = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"; //un mot bidon pour forcer a chercher un mot + long
            }
            if (mot.length() <= grille.length && mot.length() >= 3) {
                break;
            }

        }
        return mot.toUpperCase();
    }

    void suivant() {          //vérification d'une lettre dans le mot et insertion ou non du mot

        // nombreBoucle carries on from debut() and is shared across rounds. The fill stops after
        // it passes NOMBRE_BOUCLES_MAX or when no empty cell remains, and it runs at least once.
        do {
            motPlace = false;
            // on récupère le prochain mot
            mot = getRandomWord();

            // on parcourt ce mot et on test l'orientation de la grille
            // si le mot peut être placé, on passe à la case suivante
            parcourtLeMot();
            nombreBoucle++;
        } while (nombreBoucle <= NOMBRE_BOUCLES_MAX && nombreVides > 0);

    }

    void parcourtLeMot() {

        positionDansLeMot = 0;
        // Tries each letter of the word in turn as the anchor on a grid cell already holding that
        // letter, until one placement succeeds.
        while (positionDansLeMot < mot.length()) {
            if (!motPlace) {
                lettreAPlacer = "" + mot.charAt(positionDansLeMot);
                premierTour = true;
                scanChaqueCaseDeLaGrille();

            }
            positionDansLeMot++;

        }
        if (!motPlace) {
        }
    }


    void scanChaqueCaseDeLaGrille() { //vérif de tout la grille pour placer un mot

        /*
         * Attention: Les coordonnées sont inversées dans une grille
         * c'est pour ça que le 0,0 se situe en haut à gauche alors que dans un repere graphique, il est en bas a gauche
         */

        for (int i = 0; i < nombreCasesLargeur; i++) {
            for (int j = 0; j < nombreCasesHauteur; j++) {

                // dès que le mot est placé, on sort des deux boucles
                if (lettreAPlacer.equals(grille[i][j]) && testAutourDeLaCase(i, j)) {
                    // Setting both indices to their bounds ends both loops after the first
                    // successful placement.
                    i = nombreCasesLargeur;
                    j = nombreCasesHauteur;
                }
            }
        }


        //si le mot ne passe pas, on refait un passage sans exiger de lettre voisine
        if (!motPlace && premierTour) {
            premierTour = false;
            scanChaqueCaseDeLaGrille();
        }

    }


    boolean testAutourDeLaCase(int xAutour, int yAutour) {
    // on teste chaque case autour
        /*
         * si dans la zone, on parcourt le mot en testant les cases
         * donc, si il faut placer vers le bas dans une zone inférieure, il faut que la zone soit suffisamment grande
         *  on va donc calculer ca, et si c'est bon, alors on teste si on peut mettre le mot
         * */


        xA = xAutour;
        yA = yAutour;


        // haut, bas, gauche and droite are the start coordinate that puts the letter at
        // positionDansLeMot on the anchor. For example, going up (dY=-1) with the anchor at y=5
        // and position 2 gives a start of y=7.
        int haut = yA + positionDansLeMot;
        // The zone flags bound both ends of the word on that axis. Because positionDansLeMot is at
        // most length-1, they also keep the neighbour indices below inside the grid.
        boolean zoneHaute = yA + positionDansLeMot < nombreCasesHauteur && yA + positionDansLeMot - mot.length() >= 0; //si dans la zone 1

        int bas = yA - positionDansLeMot;
        boolean zoneBasse = yA - positionDansLeMot < nombreCasesHauteur && yA - positionDansLeMot + mot.length() < nombreCasesHauteur; //si dans la zone 2

        int gauche = xA + positionDansLeMot;
        boolean zoneGauche = xA + positionDansLeMot < nombreCasesLargeur && xA + positionDansLeMot - mot.length() >= 0; //si dans la zone 3

        int droite = xA - positionDansLeMot;
        boolean zoneDroite = xA - positionDansLeMot < nombreCasesLargeur && xA - positionDansLeMot + mot.length() < nombreCasesLargeur; //si dans la zone 4

        String autourPlusUn = "";
        if (premierTour) {
            // The last letter has no following letter, so the previous one is used instead.
            if (positionDansLeMot < mot.length() - 1) {
                autourPlusUn = "" + mot.charAt(positionDansLeMot + 1);
            } else {
                autourPlusUn = "" + mot.charAt(positionDansLeMot - 1);
            }

        }

        // diagonale droite haute
        if (zoneHaute && zoneDroite && (grille[xA + 1][yA - 1].equals(autourPlusUn) || grille[xA + 1][yA - 1].equals(autourPlusUn))) {
            dX = 1;
            dY = -1;
            if (checkIfWeCanPlaceTheWord(droite, haut)) {
                placeLeMot(droite, haut);
                return true;
            }
        }

        // haut
        if (zoneHaute && (grille[xA][yA - 1].equals(autourPlusUn) || grille[xA][yA - 1].equals(autourPlusUn))) {
            dX = 0;
            dY = -1;
            if (checkIfWeCanPlaceTheWord(xA, haut)) {
                placeLeMot(xA, haut);
                return true;
            }
        }

        // droite
        if (zoneDroite && (grille[xA + 1][yA].equals(autourPlusUn) || grille[xA + 1][yA].equals(autourPlusUn))) {
            dX = 1;
            dY = 0;
            if (checkIfWeCanPlaceTheWord(droite, yA)) {
                placeLeMot(droite, yA);
                return true;
            }
        }

        //diagonale droite basse
        if (zoneBasse && zoneDroite && (grille[xA + 1][yA + 1].equals(autourPlusUn) || grille[xA + 1][yA + 1].equals(autourPlusUn))) {
            dX = 1;
            dY = 1;
            if (checkIfWeCanPlaceTheWord(droite, bas)) {
                placeLeMot(droite, bas);
                return true;
            }
        }

        //Bas
        if (zoneBasse && (grille[xA][yA + 1].equals(autourPlusUn) || grille[xA][yA + 1].equals(autourPlusUn))) {
            dX = 0;
            dY = 1;
            if (checkIfWeCanPlaceTheWord(xA, bas)) {
                placeLeMot(xA, bas);
                return true;
            }
        }

        //diagonale gauche basse
        if (zoneBasse && zoneGauche && (grille[xA - 1][yA + 1].equals(autourPlusUn) || grille[xA - 1][yA + 1].equals(autourPlusUn))) {
            dX = -1;
            dY = 1;
            if (checkIfWeCanPlaceTheWord(gauche, bas)) {
                placeLeMot(gauche, bas);
                return true;
            }
        }

        //gauche
        if (zoneGauche && (grille[xA - 1][yA].equals(autourPlusUn) || grille[xA - 1][yA].equals(autourPlusUn))) {
            dX = -1;
            dY = 0;
            if (checkIfWeCanPlaceTheWord(gauche, yA)) {
                placeLeMot(gauche, yA);
                return true;
            }
        }

        // diagonale gauche haute
        if (zoneGauche && zoneHaute && (grille[xA - 1][yA - 1].equals(autourPlusUn) || grille[xA - 1][yA - 1].equals(autourPlusUn))) {
            dX = -1;
            dY = -1;
            if (checkIfWeCanPlaceTheWord(gauche, haut)) {
                placeLeMot(gauche, haut);
                return true;
            }
        }
        return false;

    }

    boolean checkIfWeCanPlaceTheWord(int xT, int yT) {

        for (int t = 0; t < mot.length(); t++) {
            //verif si case hors grille ou déjà occupée par une autre lettre
            if (xT >= nombreCasesLargeur || xT < 0 || yT >= nombreCasesHauteur || yT < 0 || ((grille[xT][yT] != null) && !grille[xT][yT].equals("") && !grille[xT][yT].equals("" + mot.charAt(t)))) { // s'il peut pas mettre la lettre, le mot ne passe pas
                return false;
            }
            xT += dX;
            yT += dY;
            if (xT > nombreCasesLargeur || yT > nombreCasesHauteur) {
                return false;
            }
        }

        return true;
    }

    /**
     * Records the start cell, the word and its last cell (one step back from where the loop
     * stops). nombreVides drops only for cells that were empty, so shared letters are not counted
     * twice.
     */
    public void placeLeMot(int xP, int yP) {
        motPlace = true;

        xD.add(xP);
        yD.add(yP);
        solution.add(mot);

        for (int t = 0; t < mot.length(); t++) {
            if (grille[xP][yP] == null || grille[xP][yP].equals("") || grille[xP][yP].equals("" + mot.charAt(t))) {
                if (grille[xP][yP].equals("")) {
                    nombreVides--;
                }
                grille[xP][yP] = "" + mot.charAt(t);
                xP += dX;
                yP += dY;
            }

        }
        xF.add(xP - dX);
        yF.add(yP - dY);
    }

    /**
     * x and y are advanced past the word. The whole remaining fill runs inside the suivant() call
     * at the end.
     */
    public void placeLePremierMot(int orientation) {

        xD.add(x);
        yD.add(y);
        solution.add(mot);

        for (int t = 0; t < mot.length(); t++) {
            if (grille[x][y].equals("")) {
                nombreVides--;
            }

            grille[x][y] = "" + mot.charAt(t);
            x += dX;
            y += dY;

        }

        xF.add(x - dX);
        yF.add(y - dY);
        suivant();
    }


    boolean testOrientationDuPremierMot(String mot) {

        boolean place = true;

        // The first case whose end stays inside the grid sets dX/dY. The method returns false when
        // none fits, and debut() then retries.
        if ((y - mot.length() + 1) >= 0) { //cas 0
            dX = 0;
            dY = -1;
            placeLePremierMot(0);
        } else if (((y - mot.length() + 1) >= 0) && (x + mot.length() - 1 < nombreCasesLargeur)) {  //cas 1
            dX = 1;
            dY = -1;
            placeLePremierMot(1);
        } else if (x + mot.length() - 1 < nombreCasesLargeur) {  //cas 2
            dX = 1;
            dY = 0;
            placeLePremierMot(2);
        } else if (y + mot.length() - 1 < nombreCasesHauteur && x + mot.length() - 1 < nombreCasesLargeur) {  //cas 3
            dX = 1;
            dY = 1;
            placeLePremierMot(3);
        } else if (y + mot.length() - 1 < nombreCasesHauteur) {  //cas 4
            dX = 0;
            dY = 1;
            placeLePremierMot(4);
        } else if (y + mot.length() - 1 < nombreCasesHauteur && x - mot.length() + 1 >= 0) {  //cas 5
            dX = -1;
            dY = 1;
            placeLePremierMot(5);
        } else if (x - mot.length() + 1 >= 0) {  //cas 6
            dX = -1;
            dY = 0;
            placeLePremierMot(6);
        } else if (y - mot.length() + 1 >= 0 && x - mot.length() + 1 >= 0) {  //cas 7
            dX = -1;
            dY = -1;
            placeLePremierMot(7);
        } else {
            place = false;
        }

        return place;

    }

    public void choisirXAuHasard(String mot) {
        // on change de place le mot et on le replace au hasard
        x = (int) (Math.random() * nombreCasesLargeur);

    }

    public void choisirYAuHasard(String mot) {
        y = (int) (Math.random() * nombreCasesHauteur);

    }

}
