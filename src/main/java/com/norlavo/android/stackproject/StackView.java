/*
 * Runs a stacking game on a SurfaceView. LunarGame holds all game state, and its nophase value
 * picks the screen: it decides what doDraw paints and how keys, touches and updatePhysics behave.
 * surfaceCreated turns a 320 x 455 reference layout into screen-pixel touch zones and canvas scale
 * factors. It then starts a 25 ms Handler loop that calls runboucle, and on the first surface it
 * posts Init one second later while the splash shows. Key and touch handlers change screens
 * through setPhase and share state under the SurfaceHolder lock. Internet scores are fetched on a
 * worker thread that reports progress through Handlers.
 */
package com.norlavo.android.stackproject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimerTask;

/**
 * View that draws, takes keystrokes, etc. for the Stack view.
 */

class StackView extends SurfaceView implements SurfaceHolder.Callback 
{
	/**
	 * Activity context.
	 */
	private Context mContext;

	/**
	 * Le gestionnaire du jeu
	 */
	private LunarGame jeu; 

	/**
	 * Tâche de rafraichissement
	 */
	private Runnable runnabletimer;
	/**
	 * handler pour rafraichissement
	 */
	private Handler handlertimer = new Handler();
	/**
	 * Tâche d'initialisation du jeu après l'écran de démarrage
	 */
	private Runnable runnabletimer2;
	/**
	 * handler de l'initialisation après l'écran de démarrage
	 */
	private Handler handlertimer2 = new Handler();

	// Détecteur de gestes
	private GestureDetector mGestureDetector;
	// Booléen indiquant si c'est le premier affichage de la vue
	boolean creationView = true;
	/**
	 * Booléen permettant de réveiller le jeu en cas de tel. verrouillé
	 */
	boolean redemarrage = true;
	
	// Dimensions 
	private int hauteurecran;
	private int largeurecran;
	/**
	 * Canvas scale factors from the 320 x 455 reference to the real surface; surfaceCreated also
	 * hands copies to LunarGame, which runboucle uses.
	 */
	private float scaleLargeurE;
	private float scaleHauteurE;
	/**
	 * Width of one of the five header columns and height of the header band, in screen pixels;
	 * header touch tests compare against multiples of larg.
	 */
	private float larg;
	private float haut;

	// Hauteur d'un étage des zones tactiles des portes
	private int eHAUT;
	
	/**
	 * Reference coordinates converted to screen pixels: each xN is N/320 of the width and each yN
	 * is N/455 of the height, so touch tests follow the scaled drawing.
	 */
	private float x88;
	private float x185;
	private float x245;
	private float x305;
	private float x280;
	private float x152;
	private float x320;
	private float y12;
	private float y420;
	private float y200;
	private float y152;
	private float y370;
	private float y36;
	private float y24;
	private float y20;
	private float y48;
	private float y340;
	private float y50;
	private float y64;
	private float y72;

	/**
	 * Zones de saisie des noms des joueurs et zones tactiles
	 */
	private double xsaisie;
	/**
	 * xsaisie and ysaisie anchor the name-entry controls, the yzone values bound six floor bands
	 * for the doors, and yzonea1 to yzonea2 bound the accelerator band, all in screen pixels.
	 */
	private double ysaisie;
	private double xzoneg1;
	private double xzoneg2;
	private double xzoned1;
	private double xzoned2;
	private double yzone0;
	private double yzone1;
	private double yzone2;
	private double yzone3;
	private double yzone4;
	private double yzone5;
	private double yzone6;
	private double yzonea1;
	private double yzonea2;


	/**
	 * Pointer to the text view used for messages.
	 */
	private TextView mStatusText;

	/**
	 * Gestionnaire de la plupart des éléments du jeu
	 * Gère les sons, les entrées, les scores ...
	 */
	class LunarGame 
	{
		
		/**
		 * Handler utilisé pour la barre de progression
		 */
		Handler pbHandle;

		/**
		 * Ancienne phase
		 */
		private int nophaseold;
		/**
		 * Indique la fin de la saisie du nom du joueur
		 */
		private boolean finPhase;


		/**
		 * Variable static pour état (opérationel) du jeu
		 */
		public static final int STATE_RUNNING = 4;

		/**
		 * Current game mode
		 */
		private int mMode;

		/**
		 * Variable static pour état (en Pause) du jeu
		 */
		public static final int STATE_PAUSE = 2;

		// Dimensions de la fenêtre du jeu
		private float scaleLargeurEgame;
		/**
		 * Scale applied by runboucle; when both are exactly 1 the canvas is left unscaled.
		 */
		private float scaleHauteurEgame;
		
		private int mRotating;

		// Indique qu'un bouton est appuyé
		private boolean boutonOn;
		
		/**
		 * Phase (fenêtre) courante
		 */
		private int nophase;
		/**
		 * Screen that unpause returns to. setPhase records every screen except 100 here, and pause
		 * stores the current screen before switching to 100.
		 */
		private int nophasepause;
		/**
		 * Nombre de boutons possibles sur la fenêtre courante
		 */
		private int nomaxbouton;
		/**
		 * Bouton courant sélectionné
		 */
		private int nobouton;
		
		/**
		 * Indique le bouton Porte à déplacer
		 */
		private int noboutporte;
		/**
		 * Indique la porte sélectionnée
		 */
		private int nobouporteSelect;
		
		// Instanciation des boutons nécessaires
		/**
		 * Bouton Play du Menu Principal
		 */
		private Bouton BouPlay;
		private Bouton BouStart;
		private Bouton BouReturn;
		private Bouton BouLevel;
		/**
		 * Bouton porte droite
		 */
		private Bouton BouPorteD;
		/**
		 * Bouton porte gauche
		 */
		private Bouton BouPorteG;
		/**
		 * Bouton accélérateurs (barres jaunes)
		 */
		private Bouton BouAccD;
		private Bouton BouAccG;
		
		/**
		 * Bouton Sound du Menu Principal
		 */
		private Bouton BouSoundOn;
		private Bouton BouSoundOff;
		/**
		 * Bouton Score du Menu Principal
		 */
		private Bouton BouHScores;
		/**
		 * Bouton Help du Menu Principal
		 */
		private Bouton BouHelp;
		/**
		 * Bouton Quit 
		 */
		private Bouton BouQuit;
		/**
		 * Boutons Yes No du Menu Quit
		 */
		private Bouton BouYes;
		private Bouton BouNo;
		
		/**
		 * Bouton des drapeaux en fenêtre Help
		 */
		private Bouton BouFr;
		private Bouton BouEngl;
		private Bouton BouAbout;
		
		/**
		 * Bouton Connexion web Scores Internet
		 */
		private Bouton BouWeb;
		/**
		 * Bouton sélection niveau
		 */
		private Bouton BouNivI;
		
		/**
		 * Bitmap images à afficher
		 */
		private Bitmap mBackgroundImageAbout;
		private Bitmap mBackgroundImageREngl;
		private Bitmap mBackgroundImageR;
		private Bitmap mBackgroundImageSC;
		private Bitmap mBackgroundImageSCbas;
		private Bitmap mBackgroundImageSChaut;
		private Bitmap mBackgroundImage;
		private Bitmap mBackgroundImage1;
		private Bitmap mFerForgeImage;
		private Bitmap mFerForge2Image;
		private Bitmap mBackgroundImageSplash;
		private BitmapFactory.Options bfopt;
		
		/**
		 * Booléen pour sonore
		 */
		private boolean sound;
		/**
		 * Paint de la barre de progression
		 */
		private Paint mLinePaint;
		/**
		 * Bitmap image des plots
		 */
		private Bitmap mPlot;
		/**
		 * Nombre de pilesSprite pour la partie
		 */
		private int nPile;
		/**
		 * Nombre de porteSprite pour la partie
		 */
		private int nPorte;
		/**
		 * point top-gauche de la scène de jeu
		 */
		private int xP;
		private int yP;
		/**
		 * hauteur des pilesSprite
		 */
		private int eHAUT;
		/**
		 * demi-largeur horizontal des pilesSprite
		 */
		private int edemiLARGEUR;
		/**
		 * largeur des pilesSprite
		 */
		private int eLARG;
		/**
		 * Compteur avant le lancement d'une bille
		 */
		private int delai;
		/**
		 * Coefficient ralentisseur des billes (minimal)
		 */
		private int delaiBmin;
		/**
		 * Coefficient ralentisseur des billes (de départ)
		 */
		private int delaiBInit;
		/**
		 * Coefficient ralentisseur des billes
		 */
		private int delaiB;
		/**
		 * Décalage utilisé pour placer les portes
		 */
		private int aCOTE;
		/**
		 * Nombre de vies pour une partie
		 */
		private int NVies;
		/**
		 * Niveau d'une partie
		 */
		private int BNiveau;
		
		private Paint paintBlanc;
		private Paint paintNoir;
		private Paint paintSN;
		private Paint paintSNn;
		private Paint paintNiveau;
		private Paint paintSB;
		private Paint paintSBb;
		/**
		 * Score d'une partie
		 */
		private int Score;
		
		/**
		 * Tableau des pixels des billes
		 */
		private int[][] pixelsBille;
		/**
		 * Tableau des pixels des explosions
		 */
		private int[] pixExpl;
		/**
		 * Tableau des pixels des ombres de billes
		 */
		private int[] pixOmbre;
		
		/**
		 * Bitmap image des billes
		 */
		Bitmap animationBille;
		/**
		 * Bitmap image des explosions
		 */
		Bitmap explbilles;
		/**
		 * DrawableSprites des billes
		 */
		private BilleSprite[] TabBilles;
		/**
		 * Nombre de billes en mouvement
		 */
		private int nbilles;
		/**
		 * Objet de position et mouvement de la VersSprite (ver)
		 */
		private VersSprite ver;
		/**
		 * Liste des objets Porte (PorteSprite)
		 */
		private List<PorteSprite> porte;
		/**
		 * Liste des objets Pile (Pile Sprite)
		 */
		private List<PileSprite> tBloc;
		
		/**
		 * Objets pour la saisie des noms
		 */
		private SaisieNom saisiedunom;
		/**
		 * Indique que la recherche de score Internet est terminée 
		 */
		private boolean finderecherche;
		/**
		 * Indique que la recherche de score Internet a commencé 
		 */
		private boolean rechercheScore;
		/**
		 * Indicateurs déroulement de la recherche de score Internet
		 */
		boolean progressive;
		/**
		 * Fetch step from 1 to 7, written by the worker thread and by pbHandle; updatePhysics maps
		 * it to the width the progress bar may grow to.
		 */
		int progression;
		/**
		 * largeur de la barre de progression
		 */
		byte barredef;
		/**
		 * Transparences des textes de la fenêtre des scores
		 */
		int alpha;
		/**
		 * alpha fades the result text in and beta fades the instructions out on the scores screen,
		 * in steps of 15 between 0 and 255.
		 */
		int beta;
		
		/**
		 * Objet AdView pour une éventuelle publicité
		 */
		private AdView ad;

		/**
		 * Variables pour manager de sons
		 */
		private SoundPool PoleSon;
		/**
		 * Booléen indiquant un appui de l'utilisateur sur l'accélérateur
		 */
		private boolean acceleration;
		/**
		 * Booléen indiquant un appui actif de l'utilisateur sur une porte
		 */
		private boolean portebouge;
		private AudioManager mAudioManager;
		/**
		 * Volume du stream Media
		 */
		private float streamVolume;
		/**
		 * sons dans jeu
		 */
		private int musicbab, musicclic, musicexpl, musicexpl2, musictap, musictap2, musicaccel,
				musicpas1, musicpas2, musicpas3, musicpas4, musiczip, musicsouris, musicapplaud, musicalarme,
				musicporte;
		/**
		 * Score actuel transformé en chaine 
		 */
		protected String codescoreJ;
		String codescoreEssai;
		/**
		 * Classe utilitaire pour la gestion des scores locaux
		 */
		private GestionScores gestion;
		
		/**
		 * Classe utilitaire pour l'accès aux scores Internet
		 */
		private AccesFichier ScoresInternet;
		/**
		 * Chaine de caractère utilisée pour retours messages des scores Internet
		 */
		private String[] retoursScores;		
		
		/**
		 * Ordonnée haute de la liste des meilleurs scores Internet
		 * Dans le but de effectuer un déroulement automatique ou pour un glissement utilisateur
		 */
		int YScores;
		
		/**
		 * Défilement vertical de la liste des scores Internet
		 */
		private float deplY;
		
		/**
		 * Longueurs maxis : nombres de rangs des listes des scores Internet
		 */
		byte maxJ;
		/**
		 * Capacities of the day, month and all-time tables, set to 5, 5 and 100 in Init; StrToTabl
		 * stops after that many records.
		 */
		byte maxM;
		byte maxA;
		
		/**
		 * Longueurs effectives : nombres de rangs effectivement atteints
		 * Servent dans les boucles d'affichage
		 */
		byte maxJactuel;
		/**
		 * Rows that StrToTabl actually filled; doDraw loops only up to these, so unfilled slots
		 * are not read.
		 */
		byte maxMactuel;
		byte maxAactuel;
		int maxactuel;
		/** Scores du jour */
		private String[] tabNomsJ; 
		private String[] tabScoresJ;
		/**
		 * Rangs du mois
		 */
		private String[] tabNomsM;
		private String[] tabScoresM;
		/**
		 * Hall of Fame
		 */
		private String[] tabNomsA;
		private String[] tabScoresA;
		/**
		 * Tableau comportant les rangs dans les tableaux de Scores
		 */
		private int[] tabRang;

		private String RangJ;

		/**
		 * Nombre de couleurs de billes
		 */
		private int NCouleur;

		/**
		 * Flag indiquant une fin de partie (pour attendre la sortie des billes)
		 */
		private boolean Fin;
		
		/**
		 * Drapeau de réussite (code = 0) ou d'échec (code =x) parmi les chaines http de récupération des scores Internet
		 */
		byte reussite;
		
		/**
		 * Limites des zones tactiles de référence (320 x 455)
		 */
		private double xtzoneg1;
		/**
		 * Reference x of the left and right door controls, 0 and 272 once Init has run.
		 */
		private double xtzoned1;
		private double xtzoned2;
		/**
		 * Reference tops of the six floors, 40 apart from y 50: 50, 90, 130, 170, 210 and 250.
		 */
		private double ytzone0;
		private double ytzone1;
		private double ytzone2;
		private double ytzone3;
		private double ytzone4;
		private double ytzone5;
		private double ytzonea1;
		/**
		 * zoneX alternates the left and right door x. zoneY holds each floor top twice, so indices
		 * 2k and 2k + 1 both give floor k, and a door number n from 1 to 12 reads zoneY[n - 1].
		 */
		private double[] zoneX = new double[12];
		private double[] zoneY = new double[12];
		
		// dimensions des boutons
		private float largt;
		/**
		 * Reference size of a header button, 64 by 48. BouReturn is moved with setMX to 0, largt
		 * or 3 * largt depending on the screen.
		 */
		private float hautt;
		
		/**
		 * Time of the last completed physics tick; updatePhysics skips a tick when this lies after
		 * the current clock.
		 */
		private long mLastTime;
		
		/**
		 * Méthode textuelle encodant le score du joueur
		 * Rendant sa vérification plus pointue
		 * @param lenom
		 * @param lescore
		 * @return String contenant le score au format final
		 */
		private String Cod(String lenom, int lescore) {
		   // Builds a dash-separated list of numbers. Random filler values alternate with the
		   // first ten ASCII bytes of lenom, each shifted by a fixed offset; then come (lescore +
		   // 17) * 3, one more filler and the digit sum of lescore. lenom must yield at least ten
		   // bytes, because bytes[9] is read.
		   int l = lescore;
		   final int REQUIRED_LENGTH = 47;
		   StringBuffer sb = new StringBuffer(REQUIRED_LENGTH);
		   // The placeholder bytes 0 to 9 are used only if the ASCII encoding is unsupported;
		   // otherwise getBytes replaces the array with the name's bytes.
		   byte[] bytes = new byte[10];
		   for (int i = 0; i < 10; i++) {
			   bytes[i] = (byte) i;
	       }
		   try {
				bytes = lenom.getBytes("ASCII");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
		   	}
		   // Each filler is a random multiple of 3, 5, 7 or 11, or a plain value under 120, so it
		   // fits a byte: (int)(Math.random() * 40) * 3 ranges from 0 to 117.
		   byte caract = (byte) ((int) (Math.random() * 40) * 3);
		   // Ajoute au StringBuffer
		   sb.append(caract);
		   sb.append("-");
           // Name bytes are offset by 1, 5, 6, 8, 7, 3, 2, 0, 1 and 4 in turn before the byte
           // cast, and a sum above 127 wraps negative: 124 + 8 gives -124.
           caract = (byte) (bytes[0] + 1);
           sb.append(caract);
           sb.append("-");
           caract = (byte) ((int) (Math.random() * 24) * 5);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (bytes[1] + 5);
           sb.append(caract);
           sb.append("-");
           caract = (byte) ((int) (Math.random() * 18) * 7);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (bytes[2] + 6);
           sb.append(caract);
           sb.append("-");
           caract = (byte) ((int) (Math.random() * 11) * 11);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (bytes[3] + 8);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (int) (Math.random() * 120);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (bytes[4] + 7);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (int) (Math.random() * 120);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (bytes[5] + 3);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (int) (Math.random() * 120);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (bytes[6] + 2);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (int) (Math.random() * 120);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (bytes[7] + 0);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (int) (Math.random() * 120);
           sb.append(caract);
           sb.append("-");

           caract = (byte) (bytes[8] + 1);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (int) (Math.random() * 120);
           sb.append(caract);
           sb.append("-");


           caract = (byte) (bytes[9] + 4);
           sb.append(caract);
           sb.append("-");
           caract = (byte) (int) (Math.random() * 120);
           sb.append(caract);
           sb.append("-");
		   
		   // The score is encoded linearly: a score of 2010 appends (2010 + 17) * 3 = 6081.
		   sb.append((l + 17) * 3);
		   sb.append("-");
		   caract = (byte) ((int) (Math.random() * 11) * 11);
		   sb.append(caract);
		   sb.append("-");
		   // Appends the decimal digit sum as a check value: 2010 gives 2 + 0 + 1 + 0 = 3. A score
		   // of zero or below gives 0, because the loop never runs.
		   int som = 0;
		   while (l>0) 
		   					{ 
		   						som = som + l % 10;
		   						l = l / 10;
		   					}
		   sb.append(som);
		   return sb.toString();
	}
		
	
		/**
		 * Découpe une chaine de scores Internet dans les tableaux de scores
		 * @param periode : périodicité choisie : 3 (jour), 4 (mois), 5 (tous temps)
		 * @param strCSV : chaine à décrypter
		 */
		private void StrToTabl(byte periode, String strCSV) {
			// Splits on double quotes and reads tokens in threes: the first of each three is a
			// name, the second is ignored and the third is the score. Tokens t0 to t5 give
			// names[0] = t0, scores[0] = t2, names[1] = t3 and scores[1] = t5. StringTokenizer
			// returns no empty tokens, so adjacent quotes do not count as a field.
			StringTokenizer st = new StringTokenizer(strCSV, "\"");
			int compte2 = 0, refe = 1;
			// maxactuel is cleared here but not filled; each period fills its own maxJactuel,
			// maxMactuel or maxAactuel instead.
			maxactuel = 0;
			String s = "";
			switch (periode) {
				case 3:
					do {
						if (!st.hasMoreTokens()) 
							{
								break;
							}
						s = st.nextToken();
						// Case 0 falls through to the break of case 1, so the ignored middle token
						// is the only one that reaches case 1 on its own.
						switch (compte2 % 3) {
						    case 0: tabNomsJ[compte2/3] = s;
						    case 1: break;
						    case 2: tabScoresJ[compte2/3] = s;
						    default: break;
						}
						compte2++;
						// compte2 / 3 counts only complete records. After a name token compte2 is
						// 3k + 1, which gives k; it gives k + 1 only once the score has been
						// stored.
						maxJactuel = (byte) (compte2/3);
					} while (compte2 != maxJ * 3);
					break;
				case 4:
					do {
						if (!st.hasMoreTokens()) 
							{
								break;
							}
						s = st.nextToken();
						switch (compte2 % 3) {
						    case 0: tabNomsM[compte2/3] = s;
						    case 1: break;
						    case 2: tabScoresM[compte2/3] = s;
						    default: break;
						}
						compte2++;
						maxMactuel = (byte) (compte2/3);
					} while (compte2 != maxM * 3);
					break;
				case 5:
				do {
					if (!st.hasMoreTokens()) 
						{
							break;
						}
					s = st.nextToken();
					switch (compte2 % 3) {
					    case 0: tabNomsA[compte2/3] = s;
					    case 1: break;
					    case 2: tabScoresA[compte2/3] = s;
					    	// Ranks are shared on ties: a score equal to the one above keeps that
					    	// rank, otherwise the rank is the row number. Scores 500, 500, 300
					    	// give ranks 1, 1, 3. The comparison is by string equality.
					    	if (compte2/3 == 0) refe = 1;
					    	else { if (tabScoresA[compte2/3-1].equals(tabScoresA[compte2/3]))
					    					;
					    		   else refe = compte2/3 + 1;
					    		  
					    	}
					    	// Case 2 then falls through to default and its break.
					    	tabRang[compte2/3] = refe;
					    default: break;
					}
					compte2++;
					maxAactuel = (byte) (compte2/3);
				} while (compte2 != maxA * 3);
				break;
				default: break;
			}
		}		

		/**
		 * Starts one worker thread that makes five requests through ScoresInternet in order,
		 * tagged 1 to 5. It parses replies 3 to 5 into the day, month and all-time tables with
		 * StrToTabl. Progress goes to pbHandle, and the end is posted to mHandler2, so
		 * finderecherche changes on that handler's thread.
		 */
		protected void startLongRunningOperation()  {
	        // Récupération des scores Internet dans un nouveau Thread
	        Thread t = new Thread() {
	            @Override
	            public void run() {
	            	// Each request runs even if an earlier one failed. reussite keeps only the
	            	// last result code, and that code picks the message put in retoursScores[0].
	            	reussite = 0;
	            	progression = 1;
	            	pbHandle.sendMessage(pbHandle.obtainMessage(1, progression, 0));
	            	// Recomputed from the current best local score, so a score entered after Init
	            	// is the one encoded.
	            	codescoreJ = Cod(gestion.tabNoms[0],gestion.tabScores[0]);
	            	reussite = ScoresInternet.Recup(codescoreJ,1);
	            	if (reussite == 0) 
	            		{
	            			// The reply to this first request is read but not kept. Only requests
	            			// 2 to 5 fill retoursScores[1] to retoursScores[4].
	            			ScoresInternet.getLine2();
	            			progression = 2;
		               		pbHandle.sendMessage(pbHandle.obtainMessage(1, progression, 0));
	            		}
	            	// Request 2 sends the plain best score; its reply fills retoursScores[1],
	            	// which doDraw shows as the player's rank.
	            	reussite = ScoresInternet.Recup(Integer.toString(gestion.tabScores[0]), 2);
	            	if (reussite == 0) 
                		{
                			retoursScores[1] = ScoresInternet.getLine2();
                			progression = 3;
    	               		pbHandle.sendMessage(pbHandle.obtainMessage(1, progression, 0));
                		}
	            	reussite = ScoresInternet.Recup(codescoreJ, 3);
	            	if (reussite == 0) 
                		{
                			retoursScores[2] = ScoresInternet.getLine2();
                			progression = 4;
    	               		pbHandle.sendMessage(pbHandle.obtainMessage(1, progression, 0));
    	               		// Parsing runs on the worker thread and writes the arrays that doDraw
    	               		// reads. doDraw shows them only after finderecherche is set and the
    	               		// bar has reached 120.
    	               		StrToTabl((byte) 3, retoursScores[2]);
                		}
	            	reussite = ScoresInternet.Recup(codescoreJ, 4);
	            	if (reussite == 0) 
                		{
                			retoursScores[3] = ScoresInternet.getLine2();
                			progression = 5;
    	               		pbHandle.sendMessage(pbHandle.obtainMessage(1, progression, 0));
    	               		StrToTabl((byte) 4, retoursScores[3]);
                		}
	            	reussite = ScoresInternet.Recup(codescoreJ, 5);
	            	if (reussite == 0) 
                		{
                			retoursScores[4] = ScoresInternet.getLine2();
                			progression = 6;
    	               		pbHandle.sendMessage(pbHandle.obtainMessage(1, progression, 0));
    	               		StrToTabl((byte) 5, retoursScores[4]);
                		}
	            	// Step 7 lets updatePhysics finish the bar to 120 whatever the result; after a
	            	// failed step, progression keeps its earlier value until this line.
	            	progression = 7;
	            	// Codes 1 to 9 replace the status text with an error that names the code; code
	            	// 0 leaves the text set in Init.
	            	switch (reussite) {
						case 0: break;
		            	case 1: retoursScores[0] = "Error 1: http-Connection-Problem"; break;
		            	case 2: retoursScores[0] = "Error 2: http-Connection-Problem"; break;
		            	case 3: retoursScores[0] = "Error 3: http-Connection-Problem"; break;
		            	case 4: retoursScores[0] = "Error 4: http-Connection-Problem"; break;
		            	case 5: retoursScores[0] = "Error 5: http-Connection-Problem"; break;
		            	case 6: retoursScores[0] = "Error 6: http-Connection-Problem"; break;
		            	case 7: retoursScores[0] = "Error 7: http-Connection-Problem"; break;
		            	case 8: retoursScores[0] = "Error 8: http-Connection-Problem"; break;
		            	case 9: retoursScores[0] = "Error 9: http-Connection-Problem"; break;
		            	default:
						}
	                    // envoi de la notification au thread UI
	                    mHandler2.post(mUpdateResults);
	                }
	            };
	            // lancez le Thread
	            t.start();
	    }

	    // Handler créé sur le thread principal (UI)
	   final Handler mHandler2 = new Handler();
	    // Runnable mettant à jour les informations dans le thread UI
	     final Runnable mUpdateResults = new Runnable() {
	            @Override
	            public void run() {
	                    updateResultsInUi();
	             }
	     };

	    // Cette méthode est exécutée dans le thread UI.
	    private void updateResultsInUi() {
	    	// finderecherche makes doDraw show the results on phase 8. It also keeps RecupScores
	    	// from fetching again until setPhase(8) or a newly saved high score clears it.
	    	finderecherche = true;
	    }

	    /**
	     * Lance la recherche des scores Internet si elle n'est pas terminée
	     */
		private void RecupScores() {
			// Puts the all-time list back at its unscrolled top, y 110, even when no new fetch
			// starts.
			YScores = 110;
			if (!finderecherche) {
				// rechercheScore makes doDraw show the status text and the progress bar.
				rechercheScore = true;
				startLongRunningOperation();
			}
		}

		/**
		 * Handle to the surface manager object we interact with
		 */
		private SurfaceHolder mSurfaceHolder;

		/**
		 * Only the splash bitmap is loaded here; the other bitmaps, sounds and sprites wait for
		 * Init.
		 */
		public LunarGame(SurfaceHolder surfaceHolder, Context context,Handler handler) 
		{
			mSurfaceHolder = surfaceHolder;
			StackView.this.mContext = context;

			// cache handles to our key sprites & other drawables
			bfopt = new BitmapFactory.Options();
 			// inScaled false decodes bitmaps at their pixel size without density scaling, so they
 			// match the 320 x 455 reference that the canvas scale maps to the screen.
 			bfopt.inScaled = false;
 			mBackgroundImageSplash = BitmapFactory.decodeResource(context.getResources(),R.drawable.fondsplash, bfopt);

	        // Initialisation de l'attribut nophase servant à afficher le canvas
			nophase = 20;
	        // Phase 20 shows the splash, and mMode 0 keeps runboucle from calling updatePhysics
	        // before Init has built the game.
	        mMode = 0;
		}

		/**
		 * Définit le défilement vertical de la liste des scores Internet
		 */
		public void setDeplY(float i) {
			this.deplY=i;
		}

		public void setNoboutporte(int noboutporte) {
			this.noboutporte = noboutporte;
		}

		/**
		 * Initialisation du jeu après l'écran de démarrage.
		 */
		public void Init() 

		{
			// détermination du volume Media
			mAudioManager = (AudioManager)StackView.this.mContext.getSystemService(Context.AUDIO_SERVICE);
			// streamVolume becomes the music volume as a ratio from 0 to 1, for example 9 of 15
			// gives 0.6, the range SoundPool.play takes. It is read once, here.
			streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			streamVolume = streamVolume/mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			// sons
			PoleSon = new SoundPool(6,AudioManager.STREAM_MUSIC, 0); 
			musicbab = PoleSon.load(StackView.this.mContext, R.raw.cloche, 1); 
			musicexpl = PoleSon.load(StackView.this.mContext, R.raw.explosionb, 1); 
			musictap = PoleSon.load(StackView.this.mContext, R.raw.tap, 1);
			musictap2 = PoleSon.load(StackView.this.mContext, R.raw.tap2, 1);
			musiczip = PoleSon.load(StackView.this.mContext, R.raw.zip, 1);
			musicpas1 = PoleSon.load(StackView.this.mContext, R.raw.pas4, 1); 
			musicpas2 = PoleSon.load(StackView.this.mContext, R.raw.pas5, 1); 
			musicpas3 = PoleSon.load(StackView.this.mContext, R.raw.pas6, 1); 
			musicpas4 = PoleSon.load(StackView.this.mContext, R.raw.pas7, 1); 
			musicaccel = PoleSon.load(StackView.this.mContext, R.raw.accelere, 1);
			musicexpl2 = PoleSon.load(StackView.this.mContext, R.raw.explosion2b, 1);
			musicclic = PoleSon.load(StackView.this.mContext, R.raw.clic, 1);
			musicporte = PoleSon.load(StackView.this.mContext, R.raw.porte, 1);
			musicsouris = PoleSon.load(StackView.this.mContext, R.raw.souris, 1);
			musicapplaud = PoleSon.load(StackView.this.mContext, R.raw.applaud3, 1);
			musicalarme = PoleSon.load(StackView.this.mContext, R.raw.alarme, 1);

	         // Initialisation du flag de fin de phase
	        finPhase = false;
	        
	        // GestionScores holds the local table. Cod reads its first name and score, so the
	        // table must exist before the next line.
	        gestion = new GestionScores(mContext);
  	        codescoreJ = Cod(gestion.tabNoms[0],gestion.tabScores[0]);
  	        
		    ScoresInternet = new AccesFichier();
		    // Slot 0 holds the status or error text; slots 1 to 4 receive the replies to requests
		    // 2 to 5.
		    retoursScores = new String[5];
		    retoursScores[0] = "...EXTRACTING DATA... ";
		    rechercheScore = false;
		    finderecherche = false;
		    
			// Longueur des tableaux des scores Internet 
	        maxJ = 5;
	        maxM = 5;
	        maxA = 100;
	        maxJactuel = 0;
	        maxMactuel = 0;
	        maxAactuel = 0;
	        
	        tabNomsJ = new String[maxJ];
	        tabScoresJ = new String[maxJ];
	        tabNomsM = new String[maxM];
	        tabScoresM = new String[maxM];
	        tabNomsA  = new String[maxA];
	        tabScoresA = new String[maxA];
	        tabRang = new int[maxA];
	        
	        YScores = 110;
	        deplY = 0f;
	        
			codescoreEssai = Cod("DUDULE  1 ",2010);
			barredef = 0;
			alpha = 255;
			beta = 255;

	        // Création du handler de mise à jour barre de progression
	        pbHandle = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Affecte la barre de progression
					// Runs on the UI thread, because Init is posted there. arg1 carries the step
					// number 1–6 sent by the worker thread.
					progression = msg.arg1;
				}
	        };

	        Resources res = mContext.getResources();
			// Nombre de piles, portes
			nPile = 6;
			nPorte = nPile;
			// Origines de définition
			xP = 98;
			yP = 60;
			eHAUT = 40;
			edemiLARGEUR = 12;
			eLARG = 24;
			// Délai initial, délai minimum, nombre de vies, décalage, niveau de départ
			delai = 0;
			delaiBmin = 20;
			delaiBInit = 110;
			delaiB = delaiBInit;
			aCOTE = 4;
			NVies = 3;
			BNiveau =1;			
			// Les portes des piles
			xtzoneg1  = 0;
			xtzoned1  = 272;
			xtzoned2 += 48;
			// Les limites verticales des 6 étages
			ytzone0  = 50;
			ytzone1 = ytzone0 + eHAUT;
			ytzone2 = ytzone0 + 2*eHAUT;
			ytzone3 = ytzone0 + 3*eHAUT;
			ytzone4 = ytzone0 + 4*eHAUT;
			ytzone5 = ytzone0 + 5*eHAUT;
			// Les limites des déplacements verticaux des deux bras de sélection
			for (int i = 0; i <= 5; i++) 
				{
					// Even indices get the left door x and odd ones the right door x, matching the
					// left/right pairs in zoneY.
					zoneX[2*i]  = xtzoneg1;
					zoneX[2*i + 1]  = xtzoned1;
				}
			zoneY[0]=ytzone0;
			zoneY[1]=ytzone0;
			zoneY[2]=ytzone1;
			zoneY[3]=ytzone1;
			zoneY[4]=ytzone2;
			zoneY[5]=ytzone2;
			zoneY[6]=ytzone3;
			zoneY[7]=ytzone3;
			zoneY[8]=ytzone4;
			zoneY[9]=ytzone4;
			zoneY[10]=ytzone5;
			zoneY[11]=ytzone5;

			// Reference top of the accelerator band, y 340.
			ytzonea1  = 340;
			// dimensions boutons porte et accelerateur				
			largt = 64;
			hautt = 48;
			// Door focus starts on the left door of the top floor.
			noboutporte = 1;
			nobouporteSelect = 1;
			boutonOn = false;
			portebouge = false;
			acceleration = false;
			// Définition de tous les boutons de tous les menus
			BouPlay = new Bouton(res,64,96,64,0,0,0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouStart = new Bouton(res,64,96,320,0,(int)largt,0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouHelp = new Bouton(res,64,96,128,0,(int)(4*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouReturn = new Bouton(res,64,96,0,0,(int)(3*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouFr = new Bouton(res,64,96,256,0,(int)(2*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouEngl = new Bouton(res,64,96,192,0,(int)(3*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouLevel = new Bouton(res,64,96,384,0,(int)(2*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			// Initialisation des portes
			BouPorteG = new Bouton(res,48,72,(int)(7*largt+3*hautt),0,(int)xtzoneg1,0,48,24,0,0,0,24,0,48);
			BouPorteD = new Bouton(res,48,72,(int)(7*largt+3*hautt),0,(int)xtzoned1,0,48,24,0,0,0,24,0,48);
			// Initialisation des accélérateurs
			BouAccG = new Bouton(res,144,64,(int)(7*largt),0,(int)xtzoneg1-96,(int)ytzonea1,48,64,0,0,48,0,96,0);
			BouAccD = new Bouton(res,144,64,(int)(7*largt),0,(int)xtzoned1+96,(int)ytzonea1,48,64,0,0,48,0,96,0);
			// Initialisation du niveau
			BouNivI = new Bouton(res,144,24,(int)(7*largt),64,(int)(2*largt+8),(int)ytzonea1,48,24,0,0,48,0,96,0);
			BouSoundOn = new Bouton(res,64,96,0,96,(int)(1*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouSoundOff = new Bouton(res,64,96,64,96,(int)(1*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouHScores = new Bouton(res,64,96,128,96,(int)(3*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouWeb = new Bouton(res,64,96,192,96,(int)(4*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouQuit = new Bouton(res,64,96,256,96,0,0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouYes = new Bouton(res,64,96,320,96,(int)(1*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouNo = new Bouton(res,64,96,384,96,(int)(3*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);
			BouAbout = new Bouton(res,64,96,448,96,(int)(4*largt),0,(int)largt,(int)hautt,0,0,0,(int)hautt,0,0);

			// Initialisation des tableaux de pixels
			pixelsBille = new int[7][40*360];
			// Explosion frames are 80 by 392 and the shadow is 20 by 20; both are read with a
			// stride equal to their width.
			pixExpl = new int[(80 * 392)];
			pixOmbre = new int[(20 * 20)];
			
			Bitmap imageOmbre;
			imageOmbre = BitmapFactory.decodeResource(res,R.drawable.bouleombre, bfopt);
			imageOmbre.getPixels(pixOmbre,0,20,0,0,20,20);
			explbilles = BitmapFactory.decodeResource(res,R.drawable.expl3, bfopt);
			explbilles.getPixels(pixExpl,0,80,0,0,80,392);

			animationBille = BitmapFactory.decodeResource(res,R.drawable.boule, bfopt);
			for (int i=0;i<=6;i++)
				{
					animationBille.getPixels(pixelsBille[i],0,40,i*40,0,40,360);
					}		 

			// Chargement des billes sous forme de sprites
			TabBilles = new BilleSprite[8];
			for (int b = 0; b < 8; b++)
				{ 
				TabBilles[b] = new BilleSprite(1);
				}
			nbilles = 0;
						
			// Chargement des blocs -plots- sous forme de sprites
			tBloc = new ArrayList<PileSprite>();
			// i runs from 0 to nPile inclusive, which makes seven piles.
			for (int i=0;i<=nPile;i++)
				{
					tBloc.add(new PileSprite(StackView.this.mContext.getResources(),i));
				}
			
			// Chargement des portes en fonction des dimensions
			porte = new ArrayList<PorteSprite>();
			for (int i=1;i<=nPorte;i++)
				{
					// Doors step inward as i grows. i = 1 gives xvar = 98 + 5 * 12 + 2 = 160 and
					// arguments 160 and 136; i = 6 gives xvar = 100 and arguments 220 and 76.
					double xvar = xP + (nPile - i)*edemiLARGEUR+(aCOTE/2);
					porte.add(new PorteSprite(StackView.this.mContext.getResources(),(xvar + (i-1)*eLARG ) , (xvar - eLARG),i));
				}

			// Chargement de la VersSprite sous forme de sprite
			ver = new VersSprite(StackView.this.mContext.getResources());
			
			// Chargement de la zone de saisie nom joueur sous forme de sprite
			saisiedunom = new SaisieNom(StackView.this.mContext.getResources(),0,0);
			
			// Paint de la barre de progression
			mLinePaint = new Paint();
			mLinePaint.setAntiAlias(true);
			mLinePaint.setARGB(255, 128,0,0);
			mLinePaint.setTextSize(10);
			mLinePaint.setTextAlign(Paint.Align.CENTER);
			// En noir
			paintNoir = new Paint();
			paintNoir.setAntiAlias(true);
			paintNoir.setARGB(255, 0, 0, 0);			 
			paintNoir.setTextSize(10);  
			paintNoir.setTextAlign(Paint.Align.CENTER);  
			// En blanc
			paintBlanc = new Paint();
			paintBlanc.setAntiAlias(true);
			paintBlanc.setARGB(255, 255, 255, 255);			 
			paintBlanc.setTextSize(10);  
			paintBlanc.setTextAlign(Paint.Align.CENTER);  
			// Police différente pour le niveau
			paintNiveau = new Paint();
			paintNiveau.setAntiAlias(true);
			paintNiveau.setARGB(255, 255, 50, 50);			 
			paintNiveau.setTextSize(8);  
			paintNiveau.setTextAlign(Paint.Align.CENTER);  
			// Polices Hall Of Fame
			// Rendu décalé
			paintSN = new Paint();
			paintSN.setAntiAlias(true);
			paintSN.setARGB(255, 0,0,0);			 
			paintSN.setTextSize(10);  
			paintSN.setTextAlign(Paint.Align.LEFT);  
			paintSNn = new Paint();
			paintSNn.setAntiAlias(true);
			paintSNn.setARGB(255, 0,0,0);			 
			paintSNn.setTextSize(10);  
			paintSNn.setTextAlign(Paint.Align.LEFT);  
			// Rendu devant
			paintSB = new Paint();
			paintSB.setAntiAlias(true);
			paintSB.setARGB(255, 187, 187, 149);			 
			paintSB.setTextSize(10);  
			paintSB.setTextAlign(Paint.Align.LEFT);  
			
			paintSBb = new Paint();
			paintSBb.setAntiAlias(true);
			paintSBb.setARGB(255, 223, 228, 229);			 
			paintSBb.setTextSize(10);  
			paintSBb.setTextAlign(Paint.Align.LEFT);  
			
			// Les bitmaps
			mPlot = BitmapFactory.decodeResource(res,R.drawable.plot, bfopt);
			mBackgroundImage = BitmapFactory.decodeResource(res,R.drawable.fondjeubis, bfopt);
			mBackgroundImageSC = BitmapFactory.decodeResource(res,R.drawable.fondhscores, bfopt);
			mBackgroundImageSCbas = BitmapFactory.decodeResource(res,R.drawable.fondscbas, bfopt);
			mBackgroundImageSChaut = BitmapFactory.decodeResource(res,R.drawable.fondschaut, bfopt);
			mFerForgeImage = BitmapFactory.decodeResource(res,R.drawable.ferforge, bfopt);
			mFerForge2Image = BitmapFactory.decodeResource(res,R.drawable.ferforge2, bfopt);
			mBackgroundImage1 = BitmapFactory.decodeResource(res,R.drawable.fondinitialbis, bfopt);
			mBackgroundImageR = BitmapFactory.decodeResource(res,R.drawable.fondhelpf, bfopt);
			mBackgroundImageREngl = BitmapFactory.decodeResource(res,R.drawable.fondhelpa, bfopt);
			mBackgroundImageAbout = BitmapFactory.decodeResource(res,R.drawable.fondabout, bfopt);
	        // Makelevel needs ver, built above, and setPhase(0) needs the paints made above
	        // because it resets their alpha. restoreState comes last, so a saved game overwrites
	        // the fresh level.
	        nophaseold = 0;
	        Makelevel(1);
			initialise(false);
			setPhase(0);
			mMode = 0;
			restoreState(etatSauve);
		}

		/**
		 * Pauses the physics update & animation.
		 */
		public void pause() 
		{
			synchronized (mSurfaceHolder) 
			{
				// The return screen is stored only when the game is not already paused, so a
				// second pause does not overwrite it with 100. redemarrage false hides the resume
				// text until setRedemarrage(true).
				if (nophase != 100) 
					{
						nophasepause = nophase;
					}
				redemarrage = false;
				nophase = 100;
			}
		}

		/**
		 * Boucle de rafraichissement : verrouille le canvas, met à jour la physique
		 * si le jeu est en marche, dessine puis libère le canvas.
		 */
		public void runboucle() 
		{
			Canvas canvas = null;
			try 
			{
				canvas = mSurfaceHolder.lockCanvas(null);
				synchronized (mSurfaceHolder) 
				{
					// doDraw ends with the restore of this save, which undoes the scale.
					canvas.save();
					// Physics runs before drawing, so each frame shows the state after that tick.
					// setPhase sets mMode to 0 for screens 0, 7 and 10, and those are drawn
					// without updates.
					if (mMode == STATE_RUNNING) 
					{
						updatePhysics();
					}
	                // don't forget to resize the background image
	            	if ((scaleLargeurEgame != 1f) || (scaleHauteurEgame != 1f)) {
	            		canvas.scale(scaleLargeurEgame, scaleHauteurEgame);
	            	}
					doDraw(canvas);
				 }
			} 
			finally 
			{
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (canvas != null) 
				{
					StackView.this.jeu.mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}


		/**
		 * Dump game state to the provided Bundle. Typically called when the
		 * Activity is being suspended.
		 * 
		 * @return Bundle with this view's state
		 */
		public Bundle saveState(Bundle map) 
		{
			// Phase, pause phase and level are always saved. The board data is saved only when the
			// game or its quit dialog is the current or paused screen (1 or 10), and the score
			// alone for name entry (4). restoreState reads them back under the same conditions.
			synchronized (mSurfaceHolder) 
			{
				if (map != null) 
				{
					map.putInt(KEY_PHASE, nophase);
					map.putInt(KEY_PHASEPAUSE, nophasepause);
					
					map.putInt(KEY_BNIVEAU, BNiveau);
                    if ((nophase == 1) || (nophasepause == 1)||(nophase == 10) || (nophasepause == 10)) {
            				map.putInt(KEY_SCORE, Score);
            				map.putInt(KEY_DELAIB, delaiB);
    						map.putInt(KEY_NCOULEUR, NCouleur);
    						map.putInt(KEY_LIFES, ver.getLifes());
    						map.putInt(KEY_NOVER, ver.getNover());
    						map.putIntArray(KEY_PILE1, tBloc.get(0).rang);
    						map.putIntArray(KEY_PILE2, tBloc.get(1).rang);
    						map.putIntArray(KEY_PILE3, tBloc.get(2).rang);
    						map.putIntArray(KEY_PILE4, tBloc.get(3).rang);
    						map.putIntArray(KEY_PILE5, tBloc.get(4).rang);
    						map.putIntArray(KEY_PILE6, tBloc.get(5).rang);
    						map.putIntArray(KEY_PILE7, tBloc.get(6).rang);
                    }
                    if ((nophase == 4) || (nophasepause == 4)) {
            				map.putInt(KEY_SCORE, Score);
                    }
				}
				// A null map is returned as null, with nothing saved.
				return map;
			}
		}

		/** Clé des paramètres dans le mapping servant à restaurer */
		
		private static final String KEY_SCORE = "Score";
		private static final String KEY_DELAIB = "DelaiB";
		private static final String KEY_NCOULEUR = "NCouleur";
		private static final String KEY_LIFES = "Lifes";
		private static final String KEY_NOVER = "NoVer";
		private static final String KEY_PILE1 = "RangPile1";
		private static final String KEY_PILE2 = "RangPile2";
		private static final String KEY_PILE3 = "RangPile3";
		private static final String KEY_PILE4 = "RangPile4";
		private static final String KEY_PILE5 = "RangPile5";
		private static final String KEY_PILE6 = "RangPile6";
		private static final String KEY_PILE7 = "RangPile7";
		private static final String KEY_BNIVEAU = "BNiveau";
		private static final String KEY_PHASE = "nophase";
		private static final String KEY_PHASEPAUSE = "nophasepause";

		/**
		 * Etat sauvegardé d'une activité recréée, jusqu'à sa reprise
		 */
		private Bundle etatSauve;

		/**
		 * Restores game state from the indicated Bundle. Typically called when
		 * the Activity is being restored after having been previously
		 * destroyed.
		 * 
		 * @param savedState Bundle containing the game state
		 */
		public synchronized void restoreState(Bundle savedState) 
		{
			// Until Init has made ver and tBloc the state is only kept, and Init applies it at its
			// end. Kept, it also tells unpause to re-enter the saved screen.
			etatSauve = savedState;
			if (ver == null) return;
			synchronized (mSurfaceHolder) 
			{
				// The pause phase is read as well, so the conditions below also match a game that
				// was saved while paused, with nophase at 100.
				if (savedState != null) 
				{	
					nophase = savedState.getInt(KEY_PHASE);
					nophasepause = savedState.getInt(KEY_PHASEPAUSE);
					nophase = savedState.getInt(KEY_PHASE);
					BNiveau = savedState.getInt(KEY_BNIVEAU);
                    if ((nophase == 1) || (nophasepause == 1)||(nophase == 10) || (nophasepause == 10)) {
							Score = savedState.getInt(KEY_SCORE);
							delaiB = savedState.getInt(KEY_DELAIB);
							NCouleur = savedState.getInt(KEY_NCOULEUR);
							ver.setLifes(savedState.getInt(KEY_LIFES));
							ver.setNover(savedState.getInt(KEY_NOVER));
							tBloc.get(0).rang = savedState.getIntArray(KEY_PILE1);
							tBloc.get(1).rang = savedState.getIntArray(KEY_PILE2);
							tBloc.get(2).rang = savedState.getIntArray(KEY_PILE3);
							tBloc.get(3).rang = savedState.getIntArray(KEY_PILE4);
							tBloc.get(4).rang = savedState.getIntArray(KEY_PILE5);
							tBloc.get(5).rang = savedState.getIntArray(KEY_PILE6);
							tBloc.get(6).rang = savedState.getIntArray(KEY_PILE7);
                    }
                    if ((nophase == 4) || (nophasepause == 4)) {
							Score = savedState.getInt(KEY_SCORE);
                    }

				}
			}
		}

		/**
		 * Retourne le bouton en cours
		 */
		public int getnobouton() {
			return nobouton;
		}
		
		/**
		 * Set le Bouton en cours
		 */
		public void setnobouton(int no) {
			this.nobouton=no;
		}
		
		/**
		 * Reprend le jeu après une pause
		 */
		public void unpause() 
		{
			synchronized (mSurfaceHolder) 
			{
			}
			// setPhase and pause never store 100 here, so this always returns to a real screen.
			nophase = nophasepause;
			// After a plain pause the game is as it was left. Only a game recreated from its saved
			// state runs the re-entry switch below, once.
			if (etatSauve == null) return;
			etatSauve = null;
			// Screens that need rebuilding go through setPhase. A running game (1) restarts the
			// current life with its piles kept, because initialise(true) skips the piles; with no
			// lives left it goes to the ending (6). The start animation (5) returns to the start
			// menu (3), and the quit dialog (10) rebuilds the game first and then reopens the
			// dialog.
			switch (nophase)
				{
						case 0: setPhase(0);
								break;
						case 1: if (ver.getLifes()>0)
									{
											setPhase(1);
											initialise(true);
								   }
										else
										{
											setPhase(6);
											}
										break;
						case 2: setPhase(2);
										break;
						case 3: setPhase(3);
										break;
						case 4: setPhase(4);
										break;
						case 5: setPhase(3);
										break;
						case 6: setPhase(6);
										break;
						case 7: setPhase(7);
										break;
						case 8: setPhase(8);
										break;
						case 10: 
							if (ver.getLifes()>0)
								{
									setPhase(1);
									initialise(true);
									setPhase(10);
								}
									else
									{
										setPhase(6);
									}
									break;
						default:
				}

		}
		/**
		 * Handles a long key-down event.
		 * 
		 * @param keyCode the key that was pressed
		 * @param msg the original event object
		 * @return true if the key was handled
		 */
		boolean doKeyDownLong(int keyCode, KeyEvent msg) 
		{
			// A long press of up on the top floor opens the quit dialog, the same as a short press
			// there in doKeyDown.
			boolean handled = false;
			synchronized (mSurfaceHolder) {
				switch (nophase) {
					case 1: mMode = STATE_RUNNING;
							if (((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_R) || (keyCode == KeyEvent.KEYCODE_2))
									&& (nobouporteSelect==1))
								{
									setPhase(10);
								}
							handled = true;
							break;
					default:					
				}
			}
			return handled;
		}
		
		/**
		 * Dispatches on the current screen. Arrow keys, the letters G, D, R and C and the digits
		 * 6, 4, 2 and 8 act as right, left, up and down; center, F and 5 act as select. Menu
		 * screens move nobouton within 1 to nomaxbouton, the game screen moves the door focus and
		 * requests door moves that updatePhysics carries out, and any key on phase 100 resumes.
		 */
		boolean doKeyDown(int keyCode, KeyEvent msg) 
		{
			boolean handled = false;
			synchronized (mSurfaceHolder) 
			{
				// Récupération des touches claviers pour interactions selon la fenêtre
				switch (nophase) 
				{
					case 0:
						if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
						 	{
								// Focus stops at the ends instead of wrapping: with nomaxbouton 4,
								// right from 4 stays at 4.
								if (nobouton != nomaxbouton) 
									{
										nobouton++;
									}
								handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
							{
								if (nobouton != 1) 
									{
										nobouton--;
									}
								handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
							{
								handled = true;
									// Main menu: 1 opens the start menu, 2 toggles sound, 3 opens
									// the scores screen and 4 opens help.
									switch (nobouton) 
										{
										case 1: setPhase(3);
												break;
										case 2: if (sound) 
													{
														sound = false;
														} 
														else 
														{
															sound = true;
														}
												break;
										case 3: setPhase(8);
												break;
										case 4: setPhase(2);
												break;
										default:
										}
						 }
						break;
					case 1: mMode = STATE_RUNNING;
							if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
								{
									// Stays set until the key-up handler clears it; while it is
									// set, updatePhysics tells ver to accelerate.
									acceleration = true;
									handled = true;
								}
							if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
								{
									// nobouporteSelect is the odd number of the focused floor's
									// left door, and noboutporte is that number or the next one:
									// right from 3 gives 4, left from 4 gives 3. updatePhysics
									// makes the move because portebouge is set.
									if (noboutporte != nobouporteSelect+1) 
										{
											noboutporte++;
										}
									setPortebouge(true); 
									boutonOn = true;
									handled = true;
								}
							if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
								{
									if (noboutporte != nobouporteSelect) 
										{
											noboutporte--;
										}
									setPortebouge(true);
									boutonOn = true;
									handled = true;
								}
							if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_R) || (keyCode == KeyEvent.KEYCODE_2))
								{
									// Up and down move both values by one floor (2) and keep the
									// side: from 3 and 4, up gives 1 and 2. Up on the top floor
									// opens the quit dialog, and down stops at the bottom floor
									// (11).
									if (nobouporteSelect!=1) 
										{
											noboutporte-- ; noboutporte --;
											nobouporteSelect-- ; nobouporteSelect --;
										}
									else
										{
											setPhase(10);
										}
									handled = true;
								}
							if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_C) || (keyCode == KeyEvent.KEYCODE_8))
								{
									if (nobouporteSelect!=11) 
										{
											noboutporte++; noboutporte ++;
											nobouporteSelect++; nobouporteSelect ++;
										}
									handled = true;
								}
							break;
					case 2:
						if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
			 				{
								if (nobouton != nomaxbouton) 
								{
									nobouton++;
								}
								handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
							{
								if (nobouton != 1) 
								{
									nobouton--;
								}
								handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
			 				{
								handled = true;
									switch (nobouton) 
									{
										case 1: setPhase(3);
												break;
										case 2: setPhase(0);
												break;
										// Pages 3 and 4 stay on help; doDraw picks the French or
										// English page from nobouton, so moving the focus is
										// enough.
										case 3: nophase = 2;
												break;
										case 4: nophase = 2;
												break;
										default:
									}
							}
						break;
					case 3:
						if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
							{
								if (nobouton != nomaxbouton) 
								{
									nobouton++;
								}
								handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
			 				{
							if (nobouton != 1) 
								{
								nobouton--;
								}
							handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
							{
								handled = true;
									switch (nobouton) 
									{
									// Start menu: 1 runs the start animation, 2 opens level choice
									// and 3 returns to the main menu.
									case 1: setPhase(5);
											break;
									case 2: setPhase(7);
											break;
									case 3: setPhase(0);
											break;
									default:
									}
							}
						
						break;
					// Name entry turns keys into codes that SaisieNom reads through setNo: 1 left,
					// 2 right, 3 up, 4 down and 5 select pressed. Key-up turns 5 into 6, which
					// ends the entry, and other releases reset the code to 0.
					case 4:mMode = STATE_RUNNING;
						if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
							{
							if (nobouton == 0) 
								{
								nobouton = 5;
								}
							handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
					 		{
						 	nobouton = 2;
						 	boutonOn = true;
					 		handled = true;
					 		}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
							{
							nobouton = 1;
						 	boutonOn = true;
							handled = true;
						 	}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_R) || (keyCode == KeyEvent.KEYCODE_2))
						 	{
						 	nobouton = 3;
						 	boutonOn = true;
							handled = true;
						 	}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_C) || (keyCode == KeyEvent.KEYCODE_8))
							{
							nobouton = 4;
						 	boutonOn = true;
							handled = true;
						 	}
						break;
					// Level choice has two modes: nobouton 0 moves over the floors with odd
					// noboutporte from 1 to 11, and 1 to 3 are the header buttons. From the
					// floors, right jumps to button 3 and left to button 1.
					case 7:
						if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
							{
							if (nobouton == 0) 
								{
								nobouton = 3;
								}
							else if (nobouton < nomaxbouton)
								{
								nobouton++;
								}
							handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
							{
							if (nobouton == 0) 
								{
								nobouton = 1;
								} 
							else if (nobouton > 1)
								{
								nobouton--;
								}
							handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_R) || (keyCode == KeyEvent.KEYCODE_2))
							{
							handled = true;
							// Up from floor 1 leaves the floors for the level button (2) and
							// clears the highlight with noboutporte 0; down from the level button
							// enters floor 1.
							if (nobouton == 0) 
								{
								if (noboutporte != 1) noboutporte -= 2 ;
								else 
									{
									nobouton=2;
									noboutporte=0;
									}
								}
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_C) || (keyCode == KeyEvent.KEYCODE_8))
							{
							handled = true;
							if (nobouton == 2) 
								{
								nobouton=0;
								noboutporte=1;
								}
							else if ((nobouton == 0) && (noboutporte !=11)) 
								{
								noboutporte += 2;
								} 
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
							{
							handled = true;
									switch (nobouton) 
										{
										case 1: setPhase(5);
												break;
										// Converts a floor to a level: noboutporte 7 gives (7 + 1)
										// / 2 = 4.
										case 0: BNiveau = (noboutporte +1)/2;
												break;
										case 3: setPhase(0);
												break;
										default:
										}
							}
						break;
					case 8:
						if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
				 			{
								// While the progress bar is between 80 and 120 (progressive),
								// focus and both buttons are locked.
								if ((nobouton != nomaxbouton) && (!progressive)) 
									{
										nobouton++;
									}
								handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
							{
								if  ((nobouton != 1) && (!progressive))
									{
										nobouton--;
									}
								handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
				 			{
							handled = true;
									switch (nobouton) 
										{
										case 1: if (!progressive) 
													{
														setPhase(0);
													}
												break;
										case 2: if (!progressive)
													{
														RecupScores();
													}
												break;
										default:
										}	
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_R) || (keyCode == KeyEvent.KEYCODE_2))
							{
							// Up or down with Web focused scrolls the all-time list by 10 per tick
							// until the key is released, because updatePhysics adds deplY to
							// YScores.
							if (nobouton == 2)
								{
								setDeplY(10f);
								}
							handled = true;
							}
						if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_C) || (keyCode == KeyEvent.KEYCODE_8))
							{
							if (nobouton == 2)  {setDeplY(-10f); }
							handled = true;
							}
						break;
					// Quit dialog: down returns to the game at once; select 1 goes to the main
					// menu and 2 back to the game. setPhase(1) leaves the board as it is, so play
					// resumes where it stopped.
					case 10: if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_C) || (keyCode == KeyEvent.KEYCODE_8))
								{
									setPhase(1);
								}
							if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6))
								{
									if (nobouton != nomaxbouton) 
									{
										nobouton++;
									}
									handled = true;
								}
							if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4))
								{
									if (nobouton != 1) 
									{
										nobouton--;
									}
									handled = true;
								}

							if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
									{
									handled = true;
										switch (nobouton) 
										{
											case 1: setPhase(0);
												break;
											case 2: setPhase(1);
												break;
											default:
										}	
									}
							break;
					// Any key on the pause screen resumes.
					case 100: unpause();
								break;
					default:
				}
			}
			return handled;
		}

		/**
		 * Handles a key-up event.
		 * 
		 * @param keyCode the key that was pressed
		 * @param msg the original event object
		 * @return true if the key was handled and consumed, or else false
		 */
		boolean doKeyUp(int keyCode, KeyEvent msg) 
		{
			boolean handled = false;
			synchronized (mSurfaceHolder) 
			{
				// Releasing select stops acceleration; on name entry it also turns a pending
				// select (5) into confirm (6).
				if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_F) || (keyCode == KeyEvent.KEYCODE_5))
					{
					acceleration = false;
					if (nophase == 4) 
						{
							if (nobouton == 5) nobouton = 6;
							}
					handled = true;
					}
				else
					{
					if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT) || (keyCode == KeyEvent.KEYCODE_DPAD_UP) || (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) 
							|| (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) || (keyCode == KeyEvent.KEYCODE_G) || (keyCode == KeyEvent.KEYCODE_6) 
							|| (keyCode == KeyEvent.KEYCODE_D) || (keyCode == KeyEvent.KEYCODE_4) || (keyCode == KeyEvent.KEYCODE_R) 
							|| (keyCode == KeyEvent.KEYCODE_2) || (keyCode == KeyEvent.KEYCODE_C) || (keyCode == KeyEvent.KEYCODE_8))
						{
								// Releasing a direction ends the highlight and the list scrolling;
								// on name entry nobouton 0 means SaisieNom receives no command on
								// the following ticks.
								handled = true;
								this.boutonOn = false;
								setDeplY(0f);
								if (nophase == 4) 
									{
										nobouton = 0;
										}
						}
					}
				
			}
			return handled;
		}

		
		/**
		 * Gestion du traitement affichage selon la phase courante
		 */
		private void doDraw(Canvas canvas) {
			// Each screen repaints fully from its background, and later draws cover earlier ones.
			// Text pairs are drawn one pixel apart, the dark paint under the light one. The paints
			// are shared by all screens, so a screen that changes a paint's alignment sets it
			// back, or the next screen sets its own.
			switch (nophase) 
				{
					case 0:
						canvas.drawBitmap(mBackgroundImage1,0f, 0f,null);
						paintSB.setTextAlign(Paint.Align.CENTER);
						paintSN.setTextAlign(Paint.Align.CENTER);
						canvas.drawText("HIGH SCORES",159, 209,paintSN);
						canvas.drawText("HIGH SCORES",160, 210,paintSB);
						paintSB.setTextAlign(Paint.Align.LEFT);
						paintSN.setTextAlign(Paint.Align.LEFT);
						// Local table: gestion.getRang() rows, 20 apart starting at y 260, with
						// names left-aligned at x 90 and scores right-aligned at x 230.
						for (int k=1;k<=gestion.getRang();k++)
							{
							canvas.drawText(gestion.tabNoms[k-1],89, k*20+239,paintSN);
							canvas.drawText(gestion.tabNoms[k-1],90, k*20+240,paintSB);
							}
						paintSB.setTextAlign(Paint.Align.RIGHT);
						paintSN.setTextAlign(Paint.Align.RIGHT);
						for (int k=1;k<=gestion.getRang();k++)
							{

							canvas.drawText(String.valueOf(gestion.tabScores[k-1]),229, k*20+239,paintSN);
							canvas.drawText(String.valueOf(gestion.tabScores[k-1]),230, k*20+240,paintSB);
							}
						// Unfocused buttons are drawn first in state 1, then the focused one in
						// state 2, so the focused look is always on top.
						if (nobouton != 1) BouPlay.Dessine(canvas,1);
						if (nobouton != 2) {if (sound) BouSoundOn.Dessine(canvas,1); else BouSoundOff.Dessine(canvas,1);}
						if (nobouton != 3) BouHScores.Dessine(canvas,1);
						if (nobouton != 4) BouHelp.Dessine(canvas,1);
						switch (nobouton) {
									case 1: BouPlay.Dessine(canvas,2);
										    break; 
									case 2: if (sound) BouSoundOn.Dessine(canvas,2); else BouSoundOff.Dessine(canvas,2);
										    break; 
									case 3: BouHScores.Dessine(canvas,2);
										    break; 
									case 4: BouHelp.Dessine(canvas,2);
										    break; 
									default: break;
							}
						break;
					case 1: canvas.drawBitmap(mBackgroundImage, 0f, 0f,null);
							// nobouporteSelect is odd, so indices nobouporteSelect - 1 and
							// nobouporteSelect read the same floor: 3 reads zoneY[2] and zoneY[3],
							// both 90.
							BouPorteG.setMY(zoneY[nobouporteSelect-1]);
							BouPorteG.Dessine(canvas,2);
							BouPorteD.setMY(zoneY[nobouporteSelect]);
							BouPorteD.Dessine(canvas,2);
							// While a door control is held, the pressed look (3) goes on the side
							// that noboutporte names: equal to nobouporteSelect means left, one
							// more means right.
							if (boutonOn) 
								{
								if (nobouporteSelect == noboutporte)
									{
									BouPorteG.setMY(zoneY[nobouporteSelect-1]);
									BouPorteG.Dessine(canvas,3);
									}
								else
								{
									BouPorteD.setMY(zoneY[nobouporteSelect]);
									BouPorteD.Dessine(canvas,3);
									}
								}
							if (!acceleration)
								{
									BouAccG.Dessine(canvas,1);
									BouAccD.Dessine(canvas,1);
								}
							else
								{
									BouAccG.Dessine(canvas,3);
									BouAccD.Dessine(canvas,3);
								}
							// Rendu des 8 billes
							for (int b = 0; b < 8; b++) 
								{
									// Only live balls are drawn; getCouleur, from 1 to 7, selects
									// the pixel strip at index colour - 1.
									if (TabBilles[b].isLife()) 
										{
											int colorr = TabBilles[b].getCouleur()-1;
											TabBilles[b].Dessine(canvas, pixelsBille[colorr], pixExpl, pixOmbre);
										}
								}
							for (PorteSprite b : porte) 
								{
									b.Dessine(canvas);
								}
									// Pyramid of plots: row j has j + 3 plots at y = 40 * j + 60
									// and x = 98 + (i - 1) * 24 + (5 - j) * 12. Row 0 gives x 134,
									// 158 and 182 at y 60; row 5 starts at x 74 at y 260.
									for (int j = 0; j <= 5; j++) {
										for (int i = 0; i <= j + 2; i++) {
											canvas.drawBitmap(mPlot, xP + (i -1)
													* eLARG + (5 - j)
													* edemiLARGEUR, eHAUT
													* j + yP, null);
										}
									}
							for (PileSprite p : tBloc) 
							{
								p.Dessine(canvas);
							}
							ver.Dessine(canvas);
							canvas.drawBitmap(mFerForgeImage, 0f, 432f,null);
							canvas.drawBitmap(mFerForge2Image, 145f, 14f,null);
							int numeral = ver.getLifes();
							String nombre;
							// Singular label for one life or none.
							if (numeral > 1) 
								{
									nombre = "Lifes";
									} else {
									nombre = "Life";
									}
							canvas.drawText(nombre,94, 20,paintBlanc);
							canvas.drawText(String.valueOf(numeral),94, 32,paintBlanc);
							numeral = Score;
							nombre = "Score";
							canvas.drawText(nombre,224, 20,paintBlanc);
							canvas.drawText(String.valueOf(numeral),224, 32,paintBlanc);
							numeral = this.BNiveau;
							nombre = "Level";
							canvas.drawText(nombre,300, 20, paintNiveau);
							nombre = String.valueOf(numeral);
							canvas.drawText(nombre,300, 32, paintNiveau);
							if (nobouton == 0) {
								BouQuit.Dessine(canvas,1);
							}
							break;
				// Start animation frame: the board and the counters, without balls, piles or ver.
				// The header buttons and accelerators drawn here are moved each tick by
				// updatePhysics.
				case 5:
						canvas.drawBitmap(mBackgroundImage, 0f, 0f,null);
						canvas.drawBitmap(mFerForge2Image, 145f, 14f,null);
						numeral = this.BNiveau;
						nombre = "Level";
						canvas.drawText(nombre,300, 20,paintNiveau);
						nombre = String.valueOf(numeral);
						canvas.drawText(nombre,300, 32,paintNiveau);
						numeral = ver.getLifes();
						if (numeral > 1) 
							{
								nombre = "Lifes";
								} else {
								nombre = "Life";
								}
						canvas.drawText(nombre,94, 20,paintBlanc);
						canvas.drawText(String.valueOf(numeral),94, 32,paintBlanc);
						numeral = Score;
						nombre = "Score";
						canvas.drawText(nombre,224, 20,paintBlanc);
						canvas.drawText(String.valueOf(numeral),224, 32,paintBlanc);
						BouStart.Dessine(canvas,1);
						BouLevel.Dessine(canvas,1);
						BouReturn.Dessine(canvas,1);
						BouAccG.Dessine(canvas,1);
						BouAccD.Dessine(canvas,1);
						
						for (PorteSprite b : porte) 
						{
							b.Dessine(canvas);
						}
									for (int j = 0; j <= 5; j++) {
										for (int i = 0; i <= j + 2; i++) {
											canvas.drawBitmap(mPlot, xP + (i -1)
													* eLARG + (5 - j)
													* edemiLARGEUR, eHAUT
													* j + yP, null);
										}
									}
									canvas.drawBitmap(mFerForgeImage, 0f, 432f,null);
							break;
					// Ending animation, with the same layout as phase 5 and the movement reversed
					// in updatePhysics.
					case 6:
						canvas.drawBitmap(mBackgroundImage, 0f, 0f,null);
						canvas.drawBitmap(mFerForge2Image, 145f, 14f,null);
						numeral = this.BNiveau;
						nombre = "Level";
						canvas.drawText(nombre,300, 20, paintNiveau);
						nombre = String.valueOf(numeral);
						canvas.drawText(nombre,300, 32, paintNiveau);
						numeral = ver.getLifes();
						if (numeral > 1) 
							{
								nombre = "Lifes";
								} else {
								nombre = "Life";
								}
						canvas.drawText(nombre,94, 20,paintBlanc);
						canvas.drawText(String.valueOf(numeral),94, 32,paintBlanc);
						numeral = Score;
						nombre = "Score";
						canvas.drawText(nombre,224, 20,paintBlanc);
						canvas.drawText(String.valueOf(numeral),224, 32,paintBlanc);
						BouStart.Dessine(canvas,1);
						BouLevel.Dessine(canvas,1);
						BouReturn.Dessine(canvas,1);
						BouAccG.Dessine(canvas,1);
						BouAccD.Dessine(canvas,1);
						
						for (PorteSprite b : porte) 
						{
							b.Dessine(canvas);
						}
						for (int j = 0; j <= 5; j++) {
											for (int i = 0; i <= j + 2; i++) {
												canvas.drawBitmap(mPlot, xP + (i -1)
														* eLARG + (5 - j)
														* edemiLARGEUR, eHAUT
														* j + yP, null);
											}
										}
						numeral = this.BNiveau;
						nombre = "Level";
						canvas.drawText(nombre,300, 21, paintNiveau);
						nombre = String.valueOf(numeral);
						canvas.drawText(nombre,300, 31, paintNiveau);
						canvas.drawBitmap(mFerForgeImage, 0f, 432f,null);
							break;					
					// Help: the page drawn at y 60 follows the focused button: the French page for
					// 3, the about page for 5 and the English page otherwise.
					case 2:
						canvas.drawBitmap(mBackgroundImage1,0f, 0f,null);
						if (nobouton!=1) BouPlay.Dessine(canvas,1);
						if (nobouton!=2) BouReturn.Dessine(canvas,1);
						if (nobouton!=3) BouFr.Dessine(canvas,1);
						if (nobouton!=4) BouEngl.Dessine(canvas,1);
						if (nobouton!=5) BouAbout.Dessine(canvas,1);
						
						switch (nobouton) {
							case 1: canvas.drawBitmap(mBackgroundImageREngl, 0f, 60f,null); 
									BouPlay.Dessine(canvas,2);
									break;
							case 2: canvas.drawBitmap(mBackgroundImageREngl, 0f, 60f,null); 
									BouReturn.Dessine(canvas,2);
									break;
							case 3: canvas.drawBitmap(mBackgroundImageR, 0f, 60f,null); 
									BouFr.Dessine(canvas,2);
									break;
							case 4: canvas.drawBitmap(mBackgroundImageREngl, 0f, 60f,null); 
									BouEngl.Dessine(canvas,2);
									break;
							case 5: canvas.drawBitmap(mBackgroundImageAbout, 0f, 60f,null); 
									BouAbout.Dessine(canvas,2);
									break;
							}
						break;
					case 3:
						canvas.drawBitmap(mBackgroundImage, 0f, 0f,null);
						if (nobouton != 1) BouStart.Dessine(canvas,1);
						if (nobouton != 2) BouLevel.Dessine(canvas,1);
						if (nobouton != 3) BouReturn.Dessine(canvas,1);
						switch (nobouton) 
								{
									case 1: BouStart.Dessine(canvas,2);
										    break; 
									case 2: BouLevel.Dessine(canvas,2);
										    break; 
									// BouReturn is shared by several screens at different x
									// positions, so it is placed again before being drawn focused.
									case 3: BouReturn.setMX(3f*largt);
											BouReturn.Dessine(canvas,2);
										    break; 
									default: break;
								}

						for (PorteSprite b : porte) 
						{
							b.Dessine(canvas);
						}
										for (int j = 0; j <= 5; j++) {
											for (int i = 0; i <= j + 2; i++) {
												canvas.drawBitmap(mPlot, xP + (i -1)
														* eLARG + (5 - j)
														* edemiLARGEUR, eHAUT
														* j + yP, null);
											}
										}
						
						numeral = this.BNiveau;
						nombre = "Level";
						canvas.drawText(nombre,300, 20, paintNiveau);
						nombre = String.valueOf(numeral);
						canvas.drawText(nombre,300, 32,paintNiveau);
						canvas.drawBitmap(mFerForgeImage, 0f, 432f,null);
						break;
					// Name entry keeps the board in view and draws SaisieNom with the current code
					// and with whether a control is held.
					case 4: 
						canvas.drawBitmap(mBackgroundImage, 0f, 0f,null);
						BouStart.Dessine(canvas,1);
						BouLevel.Dessine(canvas,1);
						BouReturn.Dessine(canvas,1);
						for (PorteSprite b : porte) 
						{
							b.Dessine(canvas);
						}
									for (int j = 0; j <= 5; j++) {
										for (int i = 0; i <= j + 2; i++) {
											canvas.drawBitmap(mPlot, xP + (i -1)
													* eLARG + (5 - j)
													* edemiLARGEUR, eHAUT
													* j + yP, null);
										}
									}
						canvas.drawBitmap(mFerForgeImage, 0f, 432f,null);
						saisiedunom.setNo(nobouton);
						saisiedunom.Dessine(canvas,boutonOn);
						numeral = this.BNiveau;
						nombre = "Level";
						canvas.drawText(nombre,300, 20, paintNiveau);
						nombre = String.valueOf(numeral);
						canvas.drawText(nombre,300, 32, paintNiveau);
						
						break;
					case 7:
						canvas.drawBitmap(mBackgroundImage, 0f, 0f,null);
						if (nobouton != 1) BouStart.Dessine(canvas,1);
						if (nobouton != 2) BouLevel.Dessine(canvas,1);
						if (nobouton != 3) BouReturn.Dessine(canvas,1);
						switch (nobouton) 
								{
									case 1: BouStart.Dessine(canvas,2);
										    break; 
									case 2: BouLevel.Dessine(canvas,2);
											break; 
									case 3: BouReturn.setMX(3f*largt);
											BouReturn.Dessine(canvas,2);
											break; 
								}
						// The six level bars sit 20 below each floor top (zoneY at odd indices).
						// State 2 marks the focused floor and state 3 the chosen level; state 3 is
						// drawn last so it stays on top.
						for (int i=1 ; i <= 6 ; i++)
							{
								BouNivI.setMY(zoneY[i*2 -1]+20f);
								BouNivI.Dessine(canvas,1);
							}
						if ((noboutporte) != 0) 
							{
								BouNivI.setMY(zoneY[noboutporte-1]+20f);
								BouNivI.Dessine(canvas,2);
							}
						// setPhase(7) keeps BNiveau within 1–6, so index BNiveau * 2 - 1 stays within
						// the 12 entries of zoneY.
						BouNivI.setMY(zoneY[BNiveau*2 -1]+20f);
						BouNivI.Dessine(canvas,3);
						for (int i=1 ; i <= 6 ; i++)
						{
							nombre = String.valueOf(i);
							canvas.drawText(nombre,145, (float) zoneY[i*2 -1]+34f,paintBlanc);
							canvas.drawText(nombre,146, (float) zoneY[i*2 -1]+35f,paintNoir);
						}
						for (PorteSprite b : porte) 
						{
							b.Dessine(canvas);
						}
						for (int j = 0; j <= 5; j++) {
									for (int i = 0; i <= j + 2; i++) {
										canvas.drawBitmap(mPlot, xP + (i -1)
												* eLARG + (5 - j)
												* edemiLARGEUR, eHAUT
												* j + yP, null);
									}
								}
						numeral = this.BNiveau;
						nombre = "Level";
						canvas.drawText(nombre,300, 20, paintNiveau);
						nombre = String.valueOf(numeral);
						canvas.drawText(nombre,300, 32, paintNiveau);
						canvas.drawBitmap(mFerForgeImage, 0f, 432f,null);
						break;
					case 8:						
						canvas.drawBitmap(mBackgroundImageSC, 0f, 0f,null);
						canvas.drawText("If you are connected to the",89, 89,paintSNn);
						canvas.drawText("Internet and if you want to",89, 109,paintSNn);
						canvas.drawText("compare your highest score",89, 129,paintSNn);
						canvas.drawText("with the others player's ",89, 149,paintSNn);
						canvas.drawText("scores, clic on Web and wait.",89, 169,paintSNn);
						canvas.drawText("Otherwise, clic on Return.",89, 189,paintSNn);
						// During a fetch, the status text and the bar are shown. Once the fetch
						// has finished, the bar stays and either the error text or, when the bar
						// has reached 120, the tables are shown.
						if (rechercheScore) 
							{
								paintSB.setTextAlign(Paint.Align.CENTER);
								canvas.drawText(retoursScores[0],159, 35,paintSB);
								canvas.drawRect(100, 39, barredef+100, 49, mLinePaint);
							}
						if (finderecherche) 
						{
							canvas.drawRect(100, 39, barredef+100, 49, mLinePaint);
							if (reussite != 0) canvas.drawText(retoursScores[0],159, 35,paintSBb);
							else 
								{
									if (barredef == 120)
										{
											paintSBb.setTextAlign(Paint.Align.LEFT);
											paintSN.setTextAlign(Paint.Align.LEFT);
											canvas.drawText("Your Name : "+gestion.tabNoms[0],30, 230,paintSN);
											canvas.drawText("Your Name : "+gestion.tabNoms[0],29, 229,paintSBb);
											canvas.drawText("Your Score : "+String.valueOf(gestion.tabScores[0]),30, 250,paintSN);
											canvas.drawText("Your Score : "+String.valueOf(gestion.tabScores[0]),29, 249,paintSBb);
											canvas.drawText("Your Rank : "+retoursScores[1],30, 270,paintSN);
											canvas.drawText("Your Rank : "+retoursScores[1],29, 269,paintSBb);
											
											canvas.drawText("    This Day's High Scores",24, 87,paintSN);
											for (int k=1;k<=maxJactuel;k++)
												{
					
												canvas.drawText(tabNomsJ[k-1],30, k*20+93,paintSBb);
												canvas.drawText(tabNomsJ[k-1],29, k*20+92,paintSN);
												}
											paintSBb.setTextAlign(Paint.Align.RIGHT);
											paintSN.setTextAlign(Paint.Align.RIGHT);
											for (int k=1;k<=maxJactuel;k++)
												{
					
												canvas.drawText(tabScoresJ[k-1],150, k*20+93,paintSBb);
												canvas.drawText(tabScoresJ[k-1],149, k*20+92,paintSN);
												}
											paintSBb.setTextAlign(Paint.Align.LEFT);
											paintSN.setTextAlign(Paint.Align.LEFT);
											canvas.drawText("  Last Month's High Scores",26, 298,paintSN);
											for (int k=1;k<=maxMactuel;k++)
												{
					
												canvas.drawText(tabNomsM[k-1],30, k*20+306,paintSBb);
												canvas.drawText(tabNomsM[k-1],29, k*20+305,paintSN);
												}
											paintSBb.setTextAlign(Paint.Align.RIGHT);
											paintSN.setTextAlign(Paint.Align.RIGHT);
											for (int k=1;k<=maxMactuel;k++)
												{
					
												canvas.drawText(tabScoresM[k-1],150, k*20+306,paintSBb);
												canvas.drawText(tabScoresM[k-1],149, k*20+305,paintSN);
												}
											
											paintSBb.setTextAlign(Paint.Align.CENTER);
											paintSN.setTextAlign(Paint.Align.CENTER);
											canvas.drawText("HALL OF FAME", 245, 99,paintSN);
											// Shows at most 11 all-time rows, and only those whose
											// y, YScores + 30k, lies between 140 and 350. With
											// YScores at 110, mink is 1 and q is 8, giving rows 1
											// to 8 at y 140 to 350. With YScores at -190, mink is
											// 11 and maxk is 18, in the same y range; maxAactuel
											// caps maxk further.
											int q = (110-YScores)/30+1;
											int mink = (q>1 ? q : 1);
											q = (350-YScores)/30;
											int maxk = mink+10;
											maxk = (maxk>q ? q : maxk);
											maxk = (maxk>maxAactuel ? maxAactuel : maxk);
											for (int k=mink;k<=maxk;k++)
												{
												canvas.drawText(tabNomsA[k-1],254, YScores+1+k*30,paintSBb);
												canvas.drawText(tabNomsA[k-1],254, YScores+k*30,paintSN);
												canvas.drawText(tabScoresA[k-1],253, YScores+10+1+k*30,paintSBb);
												canvas.drawText(tabScoresA[k-1],252, YScores+10+k*30,paintSN);
												String rangJoueur= String.valueOf(tabRang[k-1]);
												canvas.drawText(rangJoueur,199, YScores+5+1+k*30,paintSBb);
												canvas.drawText(rangJoueur,198, YScores+5+k*30,paintSN);
											}
										}
								}
								
							// These two images are drawn after the list, over its lower and upper
							// edges.
							canvas.drawBitmap(mBackgroundImageSCbas, 185f, 330f,null);
							canvas.drawBitmap(mBackgroundImageSChaut, 185f, 100f,null);
						}
						if (nobouton != 1) BouReturn.Dessine(canvas,1);
						if (nobouton != 2) BouWeb.Dessine(canvas,1);
						switch (nobouton) 
								{
									case 1: BouReturn.Dessine(canvas,2);
										    break; 
									case 2: BouWeb.Dessine(canvas,2);
									    break; 
									default:
								}
						break;
					// Pause screen; it stays blank while redemarrage is false.
					case 100:
						if (redemarrage) 
							{
							paintSB.setTextAlign(Paint.Align.CENTER);
							paintSN.setTextAlign(Paint.Align.CENTER);
							canvas.drawText("STACKGAME",160, 130,paintSN);
							canvas.drawText("PRESS A TOUCH",160, 170,paintSN);
							canvas.drawText("OR TOUCH THE SCREEN",160, 200,paintSN);
							canvas.drawText("TO RESUME",160, 230,paintSN);
							canvas.drawText("STACKGAME",161, 131,paintSB);
							canvas.drawText("PRESS A TOUCH",161, 171,paintSB);
							canvas.drawText("OR TOUCH THE SCREEN",161, 201,paintSB);
							canvas.drawText("TO RESUME",161, 231,paintSB);
							}
						break;
					// Quit dialog over the frozen game: the board is drawn as in phase 1, then
					// Quit, with Yes focused when nobouton is 1 and No otherwise.
					case 10: 
						canvas.drawBitmap(mBackgroundImage, 0f, 0f,null);
						BouPorteG.setMY(zoneY[nobouporteSelect-1]);
						BouPorteG.Dessine(canvas,2);
						BouPorteD.setMY(zoneY[nobouporteSelect]);
						BouPorteD.Dessine(canvas,2);
						if (boutonOn) 
							{
							if (nobouporteSelect == noboutporte)
								{
								BouPorteG.setMY(zoneY[nobouporteSelect-1]);
								BouPorteG.Dessine(canvas,3);
								}
							else
							{
								BouPorteD.setMY(zoneY[nobouporteSelect]);
								BouPorteD.Dessine(canvas,3);
								}
							}
						if (!acceleration)
							{
								BouAccG.Dessine(canvas,1);
								BouAccD.Dessine(canvas,1);
							}
						else
							{
								BouAccG.Dessine(canvas,3);
								BouAccD.Dessine(canvas,3);
							}
						// Rendu des 8 billes
						for (int b = 0; b < 8; b++) {
							if (TabBilles[b].isLife()) {
								int colorr = TabBilles[b].getCouleur()-1;
								TabBilles[b].Dessine(canvas, pixelsBille[colorr], pixExpl, pixOmbre);
							}
						}
						for (PorteSprite b : porte) {
							b.Dessine(canvas);
						}

						for (int j = 0; j <= 5; j++) {
								for (int i = 0; i <= j + 2; i++) {
										canvas.drawBitmap(mPlot, xP + (i -1)
														* eLARG + (5 - j)
														* edemiLARGEUR, eHAUT
														* j + yP, null);
								}
										}
						for (PileSprite p : tBloc) 
						{
							p.Dessine(canvas);
						}
						ver.Dessine(canvas);
						canvas.drawBitmap(mFerForgeImage, 0f, 432f,null);
						canvas.drawBitmap(mFerForge2Image, 145f, 14f,null);
						numeral = ver.getLifes();
						if (numeral > 1) {
									nombre = "Lifes";
								} else {
										nombre = "Life";
								}
						canvas.drawText(nombre,94, 20,paintBlanc);
						canvas.drawText(String.valueOf(numeral),94, 32,paintBlanc);
						numeral = Score;
						nombre = "Score";
						canvas.drawText(nombre,224, 20,paintBlanc);
						canvas.drawText(String.valueOf(numeral),224, 32,paintBlanc);
						numeral = this.BNiveau;
						nombre = "Level";
						canvas.drawText(nombre,300, 20, paintNiveau);
						nombre = String.valueOf(numeral);
						canvas.drawText(nombre,300, 32, paintNiveau);
						BouQuit.Dessine(canvas,2);
						if (nobouton == 1) {BouYes.Dessine(canvas,2);BouNo.Dessine(canvas,1);}
						 else {BouYes.Dessine(canvas,1);BouNo.Dessine(canvas,2);}
						break;
						// Drawing the splash screen first
					case 20:  canvas.drawBitmap(mBackgroundImageSplash, 0f, 0f, null);
						break;
					default: 
				}
			// Every phase path, including unknown phases, reaches this line, so each frame's save
			// is balanced.
			canvas.restore();
		}

		/**
		 * Pour sonore de bouton ou autre
		 */
		private void sonclic() {
			// Plays the click at the stream volume ratio with priority 1, no loop and normal rate;
			// it is silent when sound is off.
			if (sound) PoleSon.play(musicclic, streamVolume, streamVolume, 1, 0, 1f);
		}

		/**
		 * Met à jour les billes, les portes et les animations selon la phase courante
		 */
		private void updatePhysics() 
		{
			// One step of game time per frame: the clock only skips a tick when it has gone
			// backwards, so game speed follows the frame rate.
			long now = System.currentTimeMillis();
			if (mLastTime > now)
				{
				return;
				}
			switch (nophase) 
			{
				case 1: 
						// Lancement du mouvement de la porte sélectionnée
						if (portebouge) 
							{
								// Odd door numbers call setMvt(1) and even ones setMvt(0) on door
								// (n - 1) / 2: 7 moves door 3 with 1, and 8 moves door 3 with 0.
								switch (noboutporte) {
									case 1:
										porte.get(0).setMvt(1);
										break;
									case 2:
										porte.get(0).setMvt(0);
										break;
									case 3:
										porte.get(1).setMvt(1);
										break;
									case 4:
										porte.get(1).setMvt(0);
										break;
									case 5:
										porte.get(2).setMvt(1);
										break;
									case 6:
										porte.get(2).setMvt(0);
										break;
									case 7:
										porte.get(3).setMvt(1);
										break;
									case 8:
										porte.get(3).setMvt(0);
										break;
									case 9:
										porte.get(4).setMvt(1);
										break;
									case 10:
										porte.get(4).setMvt(0);
										break;
									case 11:
										porte.get(5).setMvt(1);
										break;
									case 12:
										porte.get(5).setMvt(0);
										break;
									default:
								}
								
							}
						// Cleared on every tick, so one press or touch starts one move.
						portebouge = false;
						if (!Fin) 
							{
								for (PorteSprite p : porte) 
								{
									p.AutoMove(PoleSon,musicporte,streamVolume,sound);
								}
						// Si la ver n'est pas arrêtée, déplacer les sprites des billes
						if (!ver.isStop()) 
						{
							// dernbmorte keeps the highest dead slot seen, or 0 if no slot is
							// dead; nbilles counts live balls for ver.AutoMove.
							int dernbmorte = 0;
							nbilles = 0;
								for (int b = 0; b < 8; b++) 
								{
									if (TabBilles[b].isLife()) 
									{
										nbilles++;
										TabBilles[b].AutoMove(1,porte, tBloc,delaiB,ver,PoleSon,musiczip,musictap,musictap2,musicpas1,musicpas2,musicpas3,musicpas4,musicexpl2,streamVolume, sound);
									}
									else dernbmorte = b;
								}
								
							if (acceleration) ver.setAccelere(true);
							// Déplacer aussi la sprite de la ver par rapport aux sprites des piles
							ver.AutoMove(nbilles,tBloc,PoleSon,musicaccel,musicexpl,musicexpl2,musicsouris,musicalarme,streamVolume, sound);
								
							// A ball launches once delai reaches delaiB and getNoaux returns 0;
							// delai keeps growing while it waits.
							delai = delai + 1;
							// Lancement d'une nouvelle bille quand le délai est écoulé
							if ((delai >= delaiB) && (ver.getNoaux()==0))
								{
									// c ranges from 1 to NCouleur: with 3 colours, random values
									// below 1/3 give 1.
									int c = (int) (1 + Math.random()*NCouleur );
									TabBilles[dernbmorte].init(c);
									delai = 0;
									// Le score compte les billes lancées
									Score++;
									// Every 5 launches the gap shrinks by 2 ticks down to
									// delaiBmin; every 25 launches adds a colour, up to 7, and
									// raises the level. Level 1 starts at Score 0, delaiB 110 and
									// 3 colours; at Score 25, delaiB is 100, there are 4 colours
									// and the level is 2.
									if ((Score % 5 ==0) && (delaiB > delaiBmin)) delaiB -= 2;
									if (Score % 25 ==0)
										{
											if (NCouleur < 7) NCouleur++;
											ver.setTransform(true);
											BNiveau = BNiveau+1;
										}
									}
								}
							else 
							{
								// With no lives left, the final animation starts only when no door
								// is moving. With lives left the board is reset for the next life.
								if ((ver.getLifes() == 0)&&(PorteSprite.getNbrportesbougent()==0))
									{
									ver.initFinal();
									Fin = true;
									}
								else if (ver.getLifes() > 0)
									{
									initialise(false);
									}
							}
						}
						else 
						{
							// The final animation runs ver until getDuree reaches 54, then waits
							// for every door to stop before showing the ending screen.
							if (ver.getDuree() < 54)
								{
								ver.AutoMove(nbilles,tBloc,PoleSon,musicaccel,musicexpl,musicexpl2,musicsouris,musicalarme,streamVolume, sound);				
								}
							else
								{
								if (PorteSprite.getNbrportesbougent()==0) setPhase(6);
								}
						}
					break;
				case 4:
						// Before confirm, each tick passes the current code to SaisieNom. After
						// confirm (6), traitement(true) runs until getDist returns 40; then the
						// name and score are saved, a fresh Internet fetch starts and the start
						// menu opens.
						if (!finPhase)
							{
									saisiedunom.setNo(this.nobouton);
									saisiedunom.traitement(false);
									if (nobouton == 6) finPhase=true;
							}
						else
						{
								saisiedunom.traitement(true);
								if (saisiedunom.getDist() == 40) nobouton = 7;
								if (nobouton == 7) 
									{
									gestion.ActuHighScore(saisiedunom.nomJoueur(), this.Score);
									gestion.NouveauScore();
									finderecherche = false;
									this.RecupScores();
									setPhase(3);
									}
						}
					break;
				// Start animation: the accelerators slide 2 per tick toward the board and the
				// header buttons rise 1 per tick. From setPhase(3) they start at -96, 368 and 0;
				// after 48 ticks they reach 0, 272 and -48, and the exact -48 check then starts
				// the game.
				case 5:double xb = this.BouAccG.getMX()+1+1;
						this.BouAccG.setMX(xb);
						xb = this.BouAccD.getMX()-1-1;
						this.BouAccD.setMX(xb);
						xb = this.BouStart.getMY()-1;
						this.BouStart.setMY(xb);
						this.BouLevel.setMY(xb);
						this.BouReturn.setMY(xb);
						if (xb == -48f) setPhase(1);
					break;
				// Ending animation: phase 5 reversed, starting from the positions setPhase(6)
				// sets. At y 0, a local high score leads to name entry, otherwise to the start
				// menu.
				case 6:xb = this.BouAccG.getMX()-1-1;
						this.BouAccG.setMX(xb);
						xb = this.BouAccD.getMX()+1+1;
						this.BouAccD.setMX(xb);
						xb = this.BouStart.getMY()+1;
						this.BouStart.setMY(xb);
						this.BouLevel.setMY(xb);
						this.BouReturn.setMY(xb);
						if (xb == 0f) 
							{
								if (gestion.HighScore(this.Score)) {
												saisiedunom.setDist(40);
												setPhase(4);
											}
								else setPhase(3);
							}
					break;
				case 8:
					
					// deplY is plus or minus 10 while a scroll control is held and 0 otherwise.
					YScores = (int) (YScores +deplY);
					if (rechercheScore)
						{
						// The bar grows 2 per tick up to a cap set by the fetch step (80, 100,
						// 115, 118), then 1 per tick to 120 from step 5 on. Growing from 0 in
						// steps of 2 keeps it even, so 118 is reached exactly.
						switch (this.progression)
						{
							case 1: if (barredef < 80) {barredef++; barredef++;} break;
							case 2: if (barredef < 100){barredef++; barredef++;} break;
							case 3: if (barredef < 115){barredef++; barredef++;} break;
							case 4: if (barredef < 118){barredef++; barredef++;} break;
							case 5: if (barredef < 120)barredef++; break;
							case 6: if (barredef < 120)barredef++; break;
							case 7: if (barredef < 120)barredef++; break;
							default:
						}
						// Between 80 and 120, exclusive, the screen is locked and the results stay
						// hidden; at exactly 80 or 120 it is not locked.
						if ((barredef > 80)&&(barredef < 120))
							{
								progressive = true;
								alpha = 0;
							}
						else progressive=false;
						// At 120 the result text fades in and the instructions fade out, 15 per
						// tick, which takes 255 / 15 = 17 ticks.
						if (barredef == 120)   
							{
								if (alpha < 255) alpha += 15;
								if (beta > 0) beta -= 15;
								paintSB.setAlpha(beta);
								paintSNn.setAlpha(beta);
						
								paintSN.setAlpha(alpha);
								paintSBb.setAlpha(alpha);
							}
		        		}
					break;
				default:
			}
			mLastTime = now;
		}

		/**
		 * Prépare les paramètres d'une partie au niveau donné
		 */
		public void Makelevel(int niv)
					{
						// Sets the state that a game starting at level niv would have reached from
						// level 1: Score rises by 20 for each level skipped and delaiB is 10 ticks
						// shorter. Level 3 gives Score 40, delaiB 90 and 5 colours. ver must
						// already exist.
						BNiveau = niv;
						ver.setLifes(NVies);
						ver.setNover(1);
						ver.setNind(0);
						Score = ((BNiveau-1) * 20 + 0);
						delaiB = delaiBInit -((BNiveau-1) * 2*5);
						// Level 5 or above plays with all 7 colours.
						switch (BNiveau)
						{
							case 1: NCouleur = 3; break;
							case 2: NCouleur = 4; break;
							case 3: NCouleur = 5; break;
							case 4: NCouleur = 6; break;
							default: NCouleur = 7; break;
						}
					}
		
		/**
		 * Remise à zéro des portes, de la ver et des billes ; les piles ne sont
		 * réinitialisées que hors reprise de pause
		 */
		public void initialise (boolean paus) {
			// Doors are re-initialised by number, 1 to 6. Every ball slot gets colour 1 and is
			// marked dead, so the board holds no ball until the next launch. paus true keeps the
			// piles.
			Fin = false;
			// Remise à zero des positions des portes et de la ver
			for (int i = 1 ; i <= nPorte ; i++){ porte.get(i-1).initialise(i) ;}
			ver.initialise();
			acceleration = false;
			// Remise à zero des piles
			if (!paus) {for (PileSprite p : tBloc) p.initialise(); }
			for (int b=0; b < 8; b++) 
					{
						TabBilles[b].init(1);
						TabBilles[b].setLife(false);
					}
	}
		/**
		 * Change la phase (fenêtre) courante
		 */
		public void setPhase(int no)
		{
			// 100 never becomes the return screen, so pause and unpause always return to a real
			// screen.
			if (no != 100) nophasepause = no;
			switch (no)
				{
					// The main menu restores full opacity on the four text paints that the scores
					// screen fades.
					case 0: nomaxbouton = 4;
							nobouton = 1;
							paintSB.setAlpha(255);
							paintSNn.setAlpha(255);
							paintSN.setAlpha(255);
							paintSBb.setAlpha(255);
							nophase =  no;
							mMode = 0;
							afficherPub(true);
							break;
											
					// Game: the header buttons move above the top (-48) and the accelerators sit
					// at the board edges, which are the end positions of the start animation. The
					// board itself is left as it is.
					case 1: nomaxbouton = 0;
							nobouton = 0;
							BouStart.setMY(-48.0);
							BouLevel.setMY(-48.0);
							BouReturn.setMY(-48.0);
							BouAccG.setMX(xtzoneg1);
							BouAccD.setMX(xtzoned1);
							nophase =  no;
							mMode = STATE_RUNNING;
							afficherPub(false);
							break;
					// Help opens on the English page (4), and BouReturn moves to the second
					// column.
					case 2: nomaxbouton = 5;
							nobouton = 4;
							BouReturn.setMX(largt);
							BouReturn.setMY(0.0);
							
							nophase =  no;
							afficherPub(true);
							break;
					case 3: 
							// The start menu resets the header buttons and accelerators to the
							// start positions of the phase 5 animation.
							if (sound) PoleSon.play(musicbab, streamVolume, streamVolume, 1, 0, 1f);
							nomaxbouton = 3;
							nobouton = 1;
							BouStart.setMY(0.0);
							BouLevel.setMY(0.0);
							BouReturn.setMY(0.0);
							BouReturn.setMX(3*largt);
							BouAccG.setMX(xtzoneg1-96);
							BouAccD.setMX(xtzoned1+96);
							nophase =  no;
							mMode = STATE_RUNNING;
							afficherPub(true);
							break;
					case 4: 
							nobouton = 0;
							nophase =  no;
							this.finPhase = false;
							if (sound) PoleSon.play(musicapplaud, streamVolume, streamVolume, 10, 0, 1f);
							mMode = STATE_RUNNING;
							afficherPub(false);
							break;
					// The level and the board are rebuilt before the start animation runs.
					case 5: nobouton = 0;
							nophase =  no;
							Makelevel(this.BNiveau);
							initialise(false);
							mMode = STATE_RUNNING;
							afficherPub(false);
							break;
					// The ending animation starts from the game-screen positions and moves them
					// back.
					case 6: 
							BouStart.setMY(-48.0);
							BouLevel.setMY(-48.0);
							BouReturn.setMY(-48.0);
							BouAccG.setMX(xtzoneg1);
							BouAccD.setMX(xtzoned1);
							nobouton = 0;
							nophase =  no;
							mMode = STATE_RUNNING;
							afficherPub(false);
							break;
					case 7:
							nomaxbouton = 3;
							nobouton = 2;
							nophase =  no;
							// No floor is highlighted until one is chosen, since doDraw skips the
							// highlight for 0.
							noboutporte = 0;
							// A game past level 6 leaves a higher BNiveau. The screen offers floors 1–6.
							if (BNiveau > 6) BNiveau = 6;
							mMode = 0;
							afficherPub(true);
							break;
					case 8:  
							nomaxbouton = 2;
							nobouton = 1;
							BouReturn.setMX(0.0);
							BouReturn.setMY(0.0);
							YScores = 110;
							rechercheScore = false;
							finderecherche = false;
							// 100 is outside the codes 0 to 9 that the fetch produces, so no
							// earlier result counts as success or as an error.
							reussite = 100;
							nophase =  no;
							mMode = STATE_RUNNING;
							barredef = 0;
							progression = 0;
							progressive = false;
							// The instructions start fully opaque and the results transparent,
							// ready for the fade at barredef 120.
							beta = 255;
							alpha = 0;
							paintSB.setAlpha(beta);
							paintSNn.setAlpha(beta);
							paintSN.setAlpha(alpha);
							paintSBb.setAlpha(alpha);
							paintSB.setTextAlign(Paint.Align.CENTER);
							paintSN.setTextAlign(Paint.Align.CENTER);
							paintSBb.setTextAlign(Paint.Align.CENTER);
							paintSNn.setTextAlign(Paint.Align.CENTER);
							afficherPub(true);
							break;
					case 10: 
							nomaxbouton = 2;
							nobouton = 1;
							nophase =  no;
							// mMode 0 freezes the game behind the dialog.
							mMode = 0;
							afficherPub(true);
							break;
					default:
				}
		}

		/**
		 * Affiche ou masque la publicité
		 * @param affiche
		 */
		private void afficherPub(boolean affiche) {
			// ad stays null until setAdView is called. Menus show it, and play screens hide it
			// with GONE, which also frees its layout space.
			if (ad != null)
			{
				if (affiche) 
					{
					ad.setVisibility(View.VISIBLE);
					}
				else ad.setVisibility(View.GONE);
			}
		}

		/**
		 * @return la phase courante
		 */
		public int getNophase() {
			return nophase;
		}
		
		public void setNophase(int nophase) {
			this.nophase=nophase;
		}

		/**
		 * @return the nomaxbouton
		 */
		public int getNomaxbouton() {
			return nomaxbouton;
		}

		/**
		 * @param nomaxbouton the nomaxbouton to set
		 */
		public void setNomaxbouton(int nomaxbouton) {
			this.nomaxbouton = nomaxbouton;
		}

		/**
		 * @return the porte
		 */
		public List<PorteSprite> getPorte() {
			return porte;
		}

		/**
		 * @param portebouge the portebouge to set
		 */
		public void setPortebouge(boolean portebouge) {
			this.portebouge = portebouge;
		}

		/**
		 * @param nobouporteSelect the nobouporteSelect to set
		 */
		public void setNobouporteSelect(int nobouporteSelect) {
			this.nobouporteSelect = nobouporteSelect;
		}

		/**
		 * @return the boutonOn
		 */
		public boolean isBoutonOn() {
			return boutonOn;
		}

		/**
		 * @return the mRotating
		 */
		public int getMRotating() {
			return mRotating;
		}

		/**
		 * @param rotating the mRotating to set
		 */
		public void setMRotating(int rotating) {
			mRotating = rotating;
		}

		/**
		 * @param boutonOn the boutonOn to set
		 */
		public void setBoutonOn(boolean boutonOn) {
			this.boutonOn = boutonOn;
		}

		/**
		 * @param acceleration the acceleration to set
		 */
		public void setAcceleration(boolean acceleration) {
			this.acceleration = acceleration;
		}

		/**
		 * @param niveau the BNiveau to set
		 */
		public void setBNiveau(int niveau) {
			BNiveau=niveau;
		}

		/**
		 * @param sound the sound to set
		 */
		public void setSound(boolean sound) {
			this.sound = sound;
		}

		/**
		 * @return the sound
		 */
		public boolean isSound() {
			return sound;
		}

		/**
		 * @return the progressive
		 */
		public boolean isProgressive() {
			return progressive;
		}

		/**
		 * @return the nophaseold
		 */
		public int getNophaseold() {
			return nophaseold;
		}

		/**
		 * @param scaleLargeurEgame the scaleLargeurEgame to set
		 */
		public void setScaleLargeurEgame(float scaleLargeurEgame) {
			this.scaleLargeurEgame = scaleLargeurEgame;
		}

		/**
		 * @param scaleHauteurEgame the scaleHauteurEgame to set
		 */
		public void setScaleHauteurEgame(float scaleHauteurEgame) {
			this.scaleHauteurEgame = scaleHauteurEgame;
		}

		/**
		 * @param ad the ad to set
		 */
		public void setAdView(AdView ad) {
			this.ad = ad;
		}
		
	}	

	// Tâche de rafraichissement utilisable avec un Timer
	class UpdateTimeTask extends TimerTask {
        @Override
        public void run() {
 
          // Draws the same frame as runboucle, but with the view's own scale fields, which
          // surfaceCreated keeps equal to LunarGame's.
          Canvas canvas = null;
    			// Permet de bloquer l'affichage au cours d'une modification de cette boucle
    			try 
    			{
    				canvas = StackView.this.jeu.mSurfaceHolder.lockCanvas(null);
    				synchronized (StackView.this.jeu.mSurfaceHolder) 
    				{
    					// doDraw ends with the restore of this save, which undoes the scale.
    					canvas.save();
    					if (StackView.this.jeu.mMode == LunarGame.STATE_RUNNING) 
    					{
    						StackView.this.jeu.updatePhysics();
    					}
    					if ((StackView.this.scaleLargeurE != 1f) || (StackView.this.scaleHauteurE != 1f)) canvas.scale(StackView.this.scaleLargeurE, StackView.this.scaleHauteurE);
    					StackView.this.jeu.doDraw(canvas);
    				 }
    			} 
    			finally 
    			{
    				// do this in a finally so that if an exception is thrown
    				// during the above, we don't leave the Surface in an
    				// inconsistent state
    				if (canvas != null) 
    				{
    					StackView.this.jeu.mSurfaceHolder.unlockCanvasAndPost(canvas);
    				}
    			}
        }
	}
		
	public StackView(Context context, AttributeSet attrs) 
	{
		// The game object is created before any surface exists and loads only the splash; the
		// callback makes surfaceCreated start the frame loop.
		super(context, attrs);
		
		// Gestionnaire de la surface d'affichage
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
	    jeu = new LunarGame(holder, context, new Handler() {
		});

		// Détecteur d'action
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
		});

		// pour capture des événements 
		setFocusableInTouchMode(true);
		// The view needs focus for onKeyDown and onKeyUp to receive keys.
		setFocusable(true);
	}
	
	/**
	 * @return le gestionnaire du jeu
	 */
	public LunarGame getJeu() {
		return jeu;
	}

	/**
	 * Standard override to get key-press events.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		return jeu.doKeyDown(keyCode, msg);
	}

	/**
	 * Standard override to get key-up events.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) 
	{
		return jeu.doKeyUp(keyCode, msg);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) 
	{
	}

	/**
	 * Installe un pointeur vers la vue texte des messages
	 */
	public void setTextView(TextView textView) 
	{
		mStatusText = textView;
	}

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
          // Screen pixel sizes: the touch zones below stay in these pixels, while drawing uses the
          // reference layout and a canvas scale. A 480 x 800 surface gives scales of 1.5 and about
          // 1.758.
          largeurecran = getWidth();
          hauteurecran = getHeight();
          // Une hauteur entre 455 et 480 est ramenée à 455
          if ((hauteurecran<=480) && (hauteurecran>455)) hauteurecran=455;
          // Echelles par rapport à la surface de référence 320 x 455
          scaleLargeurE = (float)largeurecran / 320; 
          scaleHauteurE = (float)hauteurecran / 455;
          jeu.setScaleLargeurEgame(scaleLargeurE);
          jeu.setScaleHauteurEgame(scaleHauteurE);

          // Dimensions 
          larg = largeurecran/5;
          // Integer divisions: a 480-wide surface gives larg 96, and eHAUT is the height over 12,
          // which is 37 at 455.
          haut = hauteurecran/10;
          eHAUT = hauteurecran/12;
          // Multiplying before dividing keeps precision in int math: 480 * 88 / 320 = 132.
          x88 = largeurecran*88/320;
          x152 = largeurecran*152/320;
          x185 = largeurecran*185/320;
          x245 = largeurecran*245/320;
          x280 = largeurecran*280/320;
          x305 = largeurecran*305/320;
          x320 = largeurecran*320/320;
          
          y12 = hauteurecran*12/455;
          y20 = hauteurecran*20/455;
          y24 = hauteurecran*24/455;
          y36 = hauteurecran*36/455;
          y48 = hauteurecran*48/455;
          y64 = hauteurecran*64/455;
          y50 = hauteurecran*50/455;
          y72 = hauteurecran*72/455;
          y152 = hauteurecran*152/455;

          y200 = hauteurecran*200/455;
          y340 = hauteurecran*340/455;
          y370 = hauteurecran*370/455;
          y420 = hauteurecran*420/455;
          
          // Définition zones de tactile portes
          xzoneg1 = 0;
          // Door columns: the left one runs from 0 to x88 and the right one from width - x88 to
          // the width; at width 320 that is 0 to 88 and 232 to 320.
          xzoneg2 = xzoneg1+x88;
          xzoned1 = x320-x88;
          xzoned2 = x320;

          // Six floor bands, each eHAUT high, starting at y50; at height 455 the bounds are 50,
          // 87, 124, 161, 198, 235 and 272.
          yzone0  = y50;
          yzone1 = yzone0 + eHAUT;
          yzone2 = yzone0 + 2*eHAUT;
          yzone3 = yzone0 + 3*eHAUT;
          yzone4 = yzone0 + 4*eHAUT;
          yzone5 = yzone0 + 5*eHAUT;
          yzone6 = yzone0 + 6*eHAUT;
          
          // Accelerator band: 340 to 404 at height 455.
          yzonea1  = y340;
          yzonea2 = yzonea1+y64;
          
          // Name-entry anchor: (40, 380) at 320 x 455.
          xsaisie = largeurecran*40/320;
          ysaisie = hauteurecran*380/455;

          // Objet pour le timer du rafraichissement graphique
          runnabletimer = new Runnable() 
          {
          @Override
          public void run() 
          {
	                jeu.runboucle();		           
                    // Reposted after each frame, so frames are at least 25 ms apart; the first
                    // frame comes 100 ms after the surface appears.
                    handlertimer.postDelayed(this, 25);
        	} 
    };     
            // A new Handler per surface; surfaceDestroyed removes the runnable from it, which
            // stops the loop.
            handlertimer = new Handler();
    		handlertimer.removeCallbacks(runnabletimer);
   		handlertimer.postDelayed(runnabletimer,100); 
           // Objet pour l'initialisation du jeu après l'écran de démarrage
           runnabletimer2 = new Runnable() 
           {
           @Override
           public void run() 
           {
                     jeu.Init();
         	} 
         };     

            // Init runs only for the first surface, one second later, while the loop already shows
            // the splash. Both Handlers are made here on the same thread, so Init never runs
            // during a frame.
            if (creationView)
            	{
		            handlertimer2 = new Handler();
		    		handlertimer2.removeCallbacks(runnabletimer2);
		    		handlertimer2.postDelayed(runnabletimer2, 1000); 
            	}

           creationView = false;
	    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
           // Stops the frame loop; a later surfaceCreated starts a new one.
           handlertimer.removeCallbacks(runnabletimer);
    }

    @Override
    protected void onDetachedFromWindow() {
           super.onDetachedFromWindow();
           // The view is gone with its activity: the sounds that Init loaded are freed.
           if (jeu.PoleSon != null) jeu.PoleSon.release();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    
	@Override 
	//  The method that handles all touch screen motion events
	public boolean onTouchEvent(MotionEvent me) 
	{
		// Touch positions are in screen pixels and are tested against the zones built in
		// surfaceCreated; any hit sets appuisurbouton, which plays one click at the end.
		if (!mGestureDetector.onTouchEvent(me))
		{
			boolean appuisurbouton=false;
			int noPhase = jeu.getNophase();
			float xx = me.getX();
			float yy = me.getY();
			switch (me.getAction()) {
				// Lifting a finger ends every hold: the door highlight, acceleration and list
				// scrolling.
				case MotionEvent.ACTION_UP: this.jeu.setBoutonOn(false);
											jeu.setAcceleration(false);
											if (noPhase == 8)
												{
													jeu.setDeplY(0f);
												}
											// A select on name entry is confirmed (6) only if the
											// finger lifts inside the zone it pressed; at 320 x
											// 455 that zone is x 128 to 192, y 180 to 228.
											if (noPhase == 4) 
												{
													if (jeu.getnobouton() != 5) jeu.setnobouton(0);
													else 
														{
															if (yy > (ysaisie-y200) && (yy < (ysaisie-y152)) && (xx > (xsaisie+x88)) && (xx < xsaisie+x152)) 
															{
																jeu.setnobouton(6);
															}
															else jeu.setnobouton(0);
														}
												}
											break;
    			case MotionEvent.ACTION_DOWN: 
    				switch (noPhase) // permet d'obtenir la fenetre active.
							{
								case 0: 
										// Header row of five columns, each larg wide: column 0
										// opens the start menu, 1 toggles sound, 3 opens scores
										// and 4 opens help, while column 2 does nothing. A touch
										// exactly on a column edge hits nothing.
										if (yy <= haut)		// test les zones en en-tête de fenêtre
											{
												if (xx < larg)
													{
														jeu.setPhase(3);
														if (!appuisurbouton) appuisurbouton=true;
													}
												else if (xx > 4*larg)
													{
														jeu.setPhase(2);
														if (!appuisurbouton) appuisurbouton=true;
													}
												else if (xx < 4*larg && xx > 3*larg)
													{
														jeu.setPhase(8);
														if (!appuisurbouton) appuisurbouton=true;
													}
												else if (xx < 2*larg && xx > 1*larg)
													{
														jeu.setnobouton(2);
														if (!jeu.isSound()) jeu.setSound(true);
														else jeu.setSound(false);
														if (!appuisurbouton) appuisurbouton=true;
													}
											}
										break;
								case 1: if (yy < haut && xx < larg) 
											{
												jeu.setPhase(10);
											}
										// Zone de déplacement portes
										if (yy > (yzone0) && yy < (yzone6))
											{
												// Floor number from the band that contains yy: 1
												// below yzone1, up to 6 below yzone6.
												int yz = (yy<(yzone1) ? 1 : (yy<(yzone2) ? 2 : (yy<(yzone3) ? 3 : (yy<(yzone4) ? 4 : (yy<(yzone5) ? 5 : 6)))));
												// Floor n sets door 2n - 1 on the left or 2n on the
												// right, with nobouporteSelect 2n - 1, the same
												// values the arrow keys produce; a touch on floor 4,
												// right side, gives 8 and 7.
												switch (yz) 
												{
												case 1: 
													if (xx > (xzoneg1) && xx < (xzoneg2))
														{
															jeu.setNoboutporte(1);
															jeu.setBoutonOn(true);
															jeu.setPortebouge(true); 
															jeu.setNobouporteSelect(1);
															if (!appuisurbouton) appuisurbouton=true;
														}
													else 
														if (xx > (xzoned1) && xx < (xzoned2)) 
															{
																jeu.setNoboutporte(2);
																jeu.setBoutonOn(true);
																jeu.setPortebouge(true); 
																jeu.setNobouporteSelect(1);
																if (!appuisurbouton) appuisurbouton=true;
															}
													break;
												case 2: 
													if (xx > (xzoneg1) && xx < (xzoneg2))
														{
															jeu.setNoboutporte(3);
															jeu.setBoutonOn(true);
															jeu.setPortebouge(true); 
															jeu.setNobouporteSelect(3);
															if (!appuisurbouton) appuisurbouton=true;
														}
													else 
														if (xx > (xzoned1) && xx < (xzoned2)) 
															{
																jeu.setNoboutporte(4);
																jeu.setBoutonOn(true);
																jeu.setPortebouge(true); 
																jeu.setNobouporteSelect(3);
																if (!appuisurbouton) appuisurbouton=true;
															}
													break;
												case 3: 
													if (xx > (xzoneg1) && xx < (xzoneg2))
														{
															jeu.setNoboutporte(5);
															jeu.setBoutonOn(true);
															jeu.setPortebouge(true); 
															jeu.setNobouporteSelect(5);
															if (!appuisurbouton) appuisurbouton=true;
														}
													else 
														if (xx > (xzoned1) && xx < (xzoned2)) 
															{
																jeu.setNoboutporte(6);
																jeu.setBoutonOn(true);
																jeu.setPortebouge(true); 
																jeu.setNobouporteSelect(5);
																if (!appuisurbouton) appuisurbouton=true;
															}
													break;
												case 4: 
													if (xx > (xzoneg1) && xx < (xzoneg2))
														{
															jeu.setNoboutporte(7);
															jeu.setBoutonOn(true);
															jeu.setPortebouge(true); 
															jeu.setNobouporteSelect(7);
															if (!appuisurbouton) appuisurbouton=true;
														}
													else 
														if (xx > (xzoned1) && xx < (xzoned2)) 
															{
																jeu.setNoboutporte(8);
																jeu.setBoutonOn(true);
																jeu.setPortebouge(true); 
																jeu.setNobouporteSelect(7);
																if (!appuisurbouton) appuisurbouton=true;
															}
													break;
												case 5: 
													if (xx > (xzoneg1) && xx < (xzoneg2))
														{
															jeu.setNoboutporte(9);
															jeu.setBoutonOn(true);
															jeu.setPortebouge(true); 
															jeu.setNobouporteSelect(9);
															if (!appuisurbouton) appuisurbouton=true;
														}
													else 
														if (xx > (xzoned1) && xx < (xzoned2)) 
															{
																jeu.setNoboutporte(10);
																jeu.setBoutonOn(true);
																jeu.setPortebouge(true); 
																jeu.setNobouporteSelect(9);
																if (!appuisurbouton) appuisurbouton=true;
															}
													break;
												case 6: 
													if (xx > (xzoneg1) && xx < (xzoneg2))
														{
															jeu.setNoboutporte(11);
															jeu.setBoutonOn(true);
															jeu.setPortebouge(true); 
															jeu.setNobouporteSelect(11);
															if (!appuisurbouton) appuisurbouton=true;
														}
													else 
														if (xx > (xzoned1) && xx < (xzoned2)) 
															{
																jeu.setNoboutporte(12);
																jeu.setBoutonOn(true);
																jeu.setPortebouge(true); 
																jeu.setNobouporteSelect(11);
																if (!appuisurbouton) appuisurbouton=true;
															}
													break;
												}
										    }
                            			// Zone d'accélération
								        else
								        	{
								        		// Outside the floor bands, a touch in the
								        		// accelerator band on either door column sets
								        		// acceleration until the finger lifts.
								        		if (yy > (yzonea1) && yy < (yzonea2))
								        			{
								        				if ((xx > (xzoneg1) && xx < (xzoneg2)) || (xx > (xzoned1) && xx < (xzoned2))) 
								        					{
								        						jeu.setAcceleration(true); 
								        						if (!appuisurbouton) appuisurbouton=true;
								        					}
								        			}
								        	}
										break;
								// Help header: columns 0 and 1 leave help, and columns 2 to 4 pick
								// pages 3, 4 and 5.
								case 2: if (yy <= haut) // test les zones en en-tête de fenêtre
												{
												if (xx < larg) 
													{
														jeu.setPhase(3);
														if (!appuisurbouton) appuisurbouton=true;
													}
												else
													if (xx < 2*larg)
														{
														jeu.setPhase(0);
														if (!appuisurbouton) appuisurbouton=true;
														} 
												else
													if (xx < 3*larg)
														{
														jeu.setnobouton(3);
														if (!appuisurbouton) appuisurbouton=true;
														} 
												else
													if (xx < 4*larg)
														{
														jeu.setnobouton(4);
														if (!appuisurbouton) appuisurbouton=true;
														} 
													else 
														if (xx < 5*larg)
														{
															jeu.setnobouton(5);
															if (!appuisurbouton) appuisurbouton=true;
														}
												}
										break;
										// Sélection du niveau par les zones des étages
								case 7: if (yy <= haut) // test les zones en en-tête de fenêtre
											{
												// Header: column 1 starts the game, 3 returns and 2
												// focuses the level button.
												if (xx > larg && xx < 2*larg)
													{
														jeu.setPhase(5);
														if (!appuisurbouton) appuisurbouton=true;
													}
												else
													if (xx > 3*larg && xx < 4*larg)
														{
															jeu.setPhase(0);
															if (!appuisurbouton) appuisurbouton=true;
														} 
												else
													if (xx > 2*larg && xx < 3*larg)
														{
															jeu.setnobouton(2);
															if (!appuisurbouton) appuisurbouton=true;
														}
											}
										// The level bars sit 20 below the floor tops, so the bands
										// are shifted by y20, and only the middle column picks a
										// floor. Floor n sets level n and highlight 2n - 1, as the
										// keys do.
										if (yy > (yzone0+y20) && yy < (yzone6+y20))
											{
												int yz = (yy<(yzone1+y20) ? 1 : (yy<(yzone2+y20) ? 2 : (yy<(yzone3+y20) ? 3 : (yy<(yzone4+y20) ? 4 : (yy<(yzone5+y20) ? 5 : 6)))));
												if (xx > 2*larg && xx < 3*larg) 
													{
														switch (yz) 
															{
															case 1:
																jeu.setNoboutporte(1);
																jeu.setBoutonOn(true);
																jeu.setBNiveau(1);
																jeu.setnobouton(0);
																if (!appuisurbouton) appuisurbouton=true;
																break;
															case 2: 
																jeu.setNoboutporte(3);
																jeu.setBoutonOn(true);
																jeu.setBNiveau(2);
																jeu.setnobouton(0);
																if (!appuisurbouton) appuisurbouton=true;
																break;
															case 3: 
																jeu.setNoboutporte(5);
																jeu.setBoutonOn(true);
																jeu.setBNiveau(3);
																jeu.setnobouton(0);
																if (!appuisurbouton) appuisurbouton=true;
																break;
															case 4: 
																jeu.setNoboutporte(7);
																jeu.setBoutonOn(true);
																jeu.setBNiveau(4);
																jeu.setnobouton(0);
																if (!appuisurbouton) appuisurbouton=true;
																break;
															case 5: 
																jeu.setNoboutporte(9);
																jeu.setBoutonOn(true);
																jeu.setBNiveau(5);
																jeu.setnobouton(0);
																if (!appuisurbouton) appuisurbouton=true;
																break;
															case 6: 
																jeu.setNoboutporte(11);
																jeu.setBoutonOn(true);
																jeu.setBNiveau(6);
																jeu.setnobouton(0);
																if (!appuisurbouton) appuisurbouton=true;
																break;
															}
													}
											}
										break;
								// Any touch on the pause screen resumes.
								case 100: jeu.unpause();
										break;
									// Header: column 0 returns and column 4 starts a fetch; both
									// are ignored while the bar is between 80 and 120. The arrows
									// below scroll: +10 moves the list down and -10 up. At 320 x
									// 455 the arrow band is y 370 to 420, with x 185 to 245 and
									// 245 to 305.
									case 8: if (yy <= haut)		// test les zones en en-tête de fenêtre
											{
												if ((xx < larg) && (!jeu.isProgressive()))
													{
														jeu.setPhase(0);
														if (!appuisurbouton) appuisurbouton=true;
													}
												else 
													if ((xx > 4*larg) && (!jeu.isProgressive()))
														{
															jeu.setnobouton(2);
															jeu.RecupScores();
															if (!appuisurbouton) appuisurbouton=true;
														}
											}
										if (yy > (y370) && yy < (y420))
											{
											if (xx > (x185) && xx < (x245))
												{
													jeu.setDeplY(10f);
													jeu.setBoutonOn(true);
													if (!appuisurbouton) appuisurbouton=true;
												}
											else 
												if (xx > (x245) && xx < (x305)) 
												{
													jeu.setDeplY(-10f);
													jeu.setBoutonOn(true);
													if (!appuisurbouton) appuisurbouton=true;
												}
											}
										break;
								// Quit dialog: column 1 goes to the main menu and column 3 back to
								// the game.
								case 10: 
											if (yy <= haut)		// test les zones en en-tête de fenêtre
											{
												if (xx < 2*larg && xx > larg)
													{
														jeu.setPhase(0);
														if (!appuisurbouton) appuisurbouton=true;
													}
												else 
													if (xx < 4*larg && xx > 3*larg)
														{
															jeu.setPhase(1);
															if (!appuisurbouton) appuisurbouton=true;
														}
											}
										break;
								// Start menu: column 1 starts the game, 2 opens level choice and 3
								// returns.
								case 3: 
										if (yy <= haut)		// test les zones en en-tête de fenêtre
											{
												if (xx > larg && xx < 2*larg)
													{
														jeu.setPhase(5);
														if (!appuisurbouton) appuisurbouton=true;
													}
											else
												if (xx > 3*larg && xx < 4*larg)
													{
													jeu.setPhase(0);
													if (!appuisurbouton) appuisurbouton=true;
													} 
											else
												if (xx > 2*larg && xx < 3*larg)
													{
													jeu.setPhase(7);
													if (!appuisurbouton) appuisurbouton=true;
													}
											}
										break;
								case 4:
									// Name-entry controls at 320 x 455: code 1 for x below 40 and
									// y 368 to 416, and code 2 for x above 280 in the same band.
									// In x 128 to 192, code 3 covers y 332 to 380, code 4 covers y
									// 404 to 452 and code 5 (select) covers y 180 to 228.
									if (xx < xsaisie)
										{
											if ((yy>(ysaisie-y12)) && (yy<(ysaisie+y36)))
											{
											jeu.setBoutonOn(true);
											jeu.setnobouton(1);
											if (!appuisurbouton) appuisurbouton=true;
											}
										}
									else
									{
									if (xx > x280)
										{
										if ((yy>(ysaisie-y12)) && (yy<(ysaisie+y36)))
											{
											jeu.setBoutonOn(true); jeu.setnobouton(2); if (!appuisurbouton) appuisurbouton=true;
											}
										}
									else
									{
									if ((xx > (xsaisie+x88)) && (xx < xsaisie+x152))
										{
										if ((yy>(ysaisie-y48)) && (yy<ysaisie))
											{
											jeu.setBoutonOn(true);
											jeu.setnobouton(3);
											if (!appuisurbouton) appuisurbouton=true;
											}
										else 
											if ((yy>ysaisie+y24) && (yy<(ysaisie+y72))) 
												{
												jeu.setBoutonOn(true);
												jeu.setnobouton(4);
												if (!appuisurbouton) appuisurbouton=true;
												}
											else 
												if ((yy>(ysaisie-y200)) && (yy<(ysaisie-y152))) 
													{
													jeu.setBoutonOn(true);
													jeu.setnobouton(5);
													if (!appuisurbouton) appuisurbouton=true;
													}
							}}} break;
								default:
							}
					break;
				default:
			}
			// One click per event, whatever was hit.
			if (appuisurbouton) this.jeu.sonclic();
		}
		// Always true, so the view keeps receiving the rest of the gesture, including ACTION_UP.
		return true;
	}

	/**
	 * true lets the pause screen draw its resume text; pause sets it false.
	 */
	public void setRedemarrage(boolean redemarrage) {
	    this.redemarrage = redemarrage;
	}
	
}
