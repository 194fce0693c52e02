package com.ng.gramamix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ng.gramamix.Activity.GameActivity;
import com.ng.gramamix.Utils.MyPrefs;

	/**
	 * Draws the letter grid, the strokes of found words kept in an offscreen bitmap, and the live
	 * stroke under the finger. Implementing GramaConst lets the colour and alpha constants be used
	 * without a prefix.
	 */
	public class GameView extends View implements GramaConst {
		
		static final String TAG = "GameView";
		
		public boolean isGameOver = false; 		//La partie est-elle finie
		public boolean isLoaded = false;
		Context mContext;
		
		public Paint paintScore;
		public Paint paintText;  				//Peinture pour les lettres
		public Paint paintTrait;				//Peinture pour le trait
		public Paint paintTraitOpaque;			//Peinture pour le trait definitif
		public Paint paintCanvas;				//Peinture pour le fond
		
		private Canvas mCanvas;					//Support de dessin
		public Bitmap mBitmap;					//Bitmap sur lequel sont dessinés les traits trouvés
		boolean doDraw = false;					//Dit si on doit dessiner le trait entre 2 cases
		private Bitmap bgcolorScaled = null;
		
		//Coordonnées du trait
		private float x1, y1, x2, y2; 
		//Coordonnées en case (position de la souris sur la grille)
		private int caseXD, caseYD, caseXF, caseYF, caseXFold, caseYFold; 
			
		int hauteurCanvas;
		int largeurCanvas;
		int largeurRestant; //Pixels restants en largeur autour de la grille
		private int hauteurRestant;  //Pixels restants en hauteur autour de la grille
		int tailleCases; //on n'applique plus de maximum sur la taille des cases
		private int tailleTexte;
		private int tailleTrait;
		public Grid myGrid;
		
		//Nombre de cases dans la solution
		public int nombreCasesSolution = 0;  //Sert a trouver la fin du jeu
		
		public GameView(Context context, AttributeSet attrs) {
			super(context, attrs);
			mContext = context;
			
		}
	
		public GameView(Context context) {
			super(context);
			mContext = context;
		}
	
		/**
		 * Every size change rebuilds the cell size, the paints and a new blank bitmap, so strokes
		 * already drawn into the old bitmap are not kept.
		 */
		@Override
		protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
			super.onSizeChanged(xNew, yNew, xOld, yOld);					
			adjustGridSizeToView(xNew, yNew);
		}
	
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);	
		}
	
		/**
		 * isLoaded is set back to false, so onDraw shows neither the bitmap nor the letters until
		 * the caller sets it to true again.
		 */
		public void newGame() {
			
			//Le grand Bitmap reste en mémoire, on le libère avant de créer la nouvelle grille
			mBitmap = null;
			
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			
			myGrid = null;
			myGrid = new Grid(mContext, MyPrefs.getGridSize(mContext));
			isLoaded = false;  //passera a true dans le gameActivty si le chargement est bon
			isGameOver = false; 
			myGrid.elapsedTime = 0L;
			
		
			//Calcul du nombre de cases de la solution
			nombreCasesSolution = myGrid.calculNombreCasesSolution(myGrid.solution);		
			
		}
	
		/**
		 * Cells are square and sized to the smaller axis. For a 720x1000 view and a grid of 10: 72
		 * and 100 give a cell of 72, a width margin of 0 and a height margin of 280, split in half
		 * on each side.
		 */
		public void adjustGridSizeToView(int largeur, int hauteur) {	
				
			largeurCanvas = largeur;
			hauteurCanvas = hauteur;
			
			
			int tLargeur = largeur/MyPrefs.getGridSize(mContext);
			int tHauteur = hauteur/MyPrefs.getGridSize(mContext);
			
			//Taille des cases de la grille
			if (tHauteur < tLargeur)
				tailleCases = tHauteur;
			else
				tailleCases = tLargeur;
	
			largeurRestant = largeurCanvas - (MyPrefs.getGridSize(mContext) * tailleCases);
			hauteurRestant = hauteurCanvas - (MyPrefs.getGridSize(mContext) * tailleCases);
			
			//Trait teinté et opaque toujours dans les limites de la case
			tailleTrait = tailleCases*2/3;
			
			//taille texte dans la grille
			tailleTexte = tailleCases*2/3;
			
			// The order matters. loadPaints reads tailleTrait, which must already be set.
			// loadCanvas recolours paintText, so it must run after loadPaints.
			loadPaints();
			
			paintText.setTextSize(tailleTexte);
			
			
			//Création de la bitmap à la taille de la vue
			loadCanvas();
			
		}
	
		public void loadPaints() {
			
			paintTrait = null;
			//Peinture pour le trait lors de la selection successives des cases
			paintTrait = new Paint();
			paintTrait.setAntiAlias(true);
			paintTrait.setColor(Color.BLUE);
			paintTrait.setStyle(Paint.Style.STROKE);
			paintTrait.setStrokeCap(Paint.Cap.ROUND);
			paintTrait.setAlpha(TRANSPARENCE_TRAIT); //Valeur de la variable globale
			paintTrait.setStrokeWidth(tailleTrait);
			// setARGB replaces the colour and keeps the alpha at TRANSPARENCE_TRAIT.
			changeCouleurTrait();
			
			
			paintText = null; 			
			// Création de la peinture pour les lettres au centre des cases
			paintText = new Paint();
			paintText.setAntiAlias(true);
			paintText.setColor(CouleurDuTexte);
			paintText.setTextAlign(Paint.Align.CENTER);
			
					
			paintTraitOpaque = null; 
			// Création de la peinture avec le trait opaque une fois le trait fixé dans la grille
			paintTraitOpaque = new Paint();
			paintTraitOpaque.setAntiAlias(true);
			paintTraitOpaque.setColor(CouleurDuTexte);
			paintTraitOpaque.setStyle(Paint.Style.STROKE);
			paintTraitOpaque.setStrokeCap(Paint.Cap.ROUND);
			paintTraitOpaque.setAlpha(160);
					
			paintCanvas = null;
			//Peinture pour le fond
			paintCanvas = new Paint();
			paintCanvas.setStrokeWidth(1);
			paintCanvas.setStyle(Paint.Style.STROKE);
			paintCanvas.setColor(CouleurDeGrille);
				
		}
	
		//Mthode pour le changement de couleur du trait
		void changeCouleurTrait() {	
			
			// Choix de couleur aléatoire pour chaque nouvelle ligne
			paintTrait.setARGB(TRANSPARENCE_TRAIT, couleurAuHasard(), couleurAuHasard(), couleurAuHasard());
			
							
		}
		
		//Génère un int entre 0 et 255 (0 et 255 compris)
		public int couleurAuHasard() {
			// Math.random() is in [0,1), so the value runs from 0 to 255 and never reaches 256.
			return (int) (Math.random()*256);
		}
		
		public void loadCanvas(){

			try {
				
				//Création du bitmap de l'image
				
				mBitmap = null;
				System.gc();
				// ARGB_8888 uses 4 bytes per pixel, so a 720x1280 view needs 3,686,400 bytes. If
				// creation fails, mBitmap stays null.
				mBitmap = Bitmap.createBitmap(largeurCanvas, hauteurCanvas, Bitmap.Config.ARGB_8888);
				mCanvas = null;
				mCanvas = new Canvas(mBitmap);
				paintText.setColor(CouleurDeGrille);
				
			} 
			//Catch out of memory
			catch(OutOfMemoryError oom)
			{
				
				oom.printStackTrace();
				Log.e(TAG, "Outofmemory:" + oom);
				
			}

			

		}
		
		
		
		
		/**
		 * Layers from bottom to top: the bitmap of found strokes, the letters, then the live
		 * stroke.
		 */
		@Override 
		protected void onDraw(final Canvas canvas) {
			
			if (isLoaded) {
				
				canvas.drawColor(Color.TRANSPARENT);
				
				if (mBitmap!=null) {									
					canvas.drawBitmap(mBitmap, 0, 0, paintCanvas);
				} else {
					// Rebuilds the layout from the last known view size when the bitmap is
					// missing. If that creation fails too, this frame goes without it.
					adjustGridSizeToView(largeurCanvas, hauteurCanvas);
					if (mBitmap != null)
						canvas.drawBitmap(mBitmap, 0, 0, paintCanvas);
				}
				
				//On redessine toujours les lettres au dessus
				drawLetters (canvas, paintText, myGrid.grille, myGrid.nombreCasesLargeur, myGrid.nombreCasesHauteur);
					
			}
		
			
			
			if (doDraw && !isGameOver)
				//Trait en cours entre la case de départ et la case sous le doigt
				canvas.drawLine(x1, y1, x2, y2, paintTrait);
		
			
		} 
	
		public void drawGrid(final Context context, 
							Canvas canvas, 
							Paint paint, 
							int nombreCasesLargeur, 
							int nombreCasesHauteur, 
							int largeurRestant, 
							int tailleCases, 
							int hauteurPub, 
							int hauteurRestant) {
			
			int i;
			for (i = 0; i < nombreCasesLargeur; i++) {
				int j;
				for (j = 0; j < nombreCasesHauteur; j++) {
					// The margins are halved so the grid sits centred. hauteurPub shifts every row
					// down by the same amount.
					float left = largeurRestant/2  + i * tailleCases;
					float top = hauteurPub + hauteurRestant/2 	+ j * tailleCases;
					float right = left + tailleCases;
					float bottom = top + tailleCases;
					
					canvas.drawRect(left, top, right, bottom, paint);
					
															
				}
					
					
			}
			
		}
	
		/**
		 * grille is indexed [column][row]. Null cells are skipped.
		 */
		public void drawLetters (Canvas canvas, 
				Paint paint, 
				String [][] grille, 
				int nombreCasesLargeur,
				int nombreCasesHauteur){
	
			int i; //colonnes
			int j; //rangées
			
			for (i = 0; i < nombreCasesLargeur; i++) {
				
				for (j = 0; j < nombreCasesHauteur; j++) {
					if (grille[i][j] != null){
						
						//Les cases vides reçoivent une lettre prise au hasard dans la grille
						if (grille[i][j].equals("")) {
							// The random letter is written back into the grid, so the cell keeps
							// the same letter on every later redraw.
							grille[i][j] = lettreAuPif(grille, nombreCasesLargeur, nombreCasesHauteur).toUpperCase();		
						}
							
						// x is the cell centre because the paint is centre-aligned. y is the
						// baseline at 3/4 of the cell height. With a cell of 72 and no margin,
						// column 2 gives x = 144 + 36 = 180.
						canvas.drawText(grille[i][j].toUpperCase(), 
										tailleCases * i + tailleCases/2 + largeurRestant/2,
										tailleCases * j + tailleCases * 3/4 + hauteurRestant/2,
										paint);
					
					}
					
				}
				
			}
		}
		
		//Renvoie une lettre non vide prise au hasard dans la grille
		public String lettreAuPif(String [][] grille, int nombreCasesLargeur, int nombreCasesHauteur){
			
			// Only returns once it picks a non-empty cell. Every cell must be non-null, and at
			// least one must be non-empty, or the loop never ends.
			String lettre;
			
			do{
				
				int i = (int) (Math.random() * nombreCasesLargeur);
				
				
				int j = (int) (Math.random() * nombreCasesHauteur);
								
				lettre = grille[i][j];
				
			}while(lettre.equals(""));
			
			return lettre;
		}
	
		
		
		/**
		 * Always returns true, so the view keeps getting MOVE and UP events after DOWN.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {	
					
		    float x = event.getX();
		    float y = event.getY();
			
			switch (event.getAction()) {
			   case MotionEvent.ACTION_DOWN:
				   if (isLoaded) {
					   doDraw = true; 
					   
					   // Maps the touch to a cell. Integer division truncates toward zero, so a
					   // touch up to one cell outside the left or top edge still maps to cell 0.
					   caseXD = ((int) (x-(largeurRestant/2))) / tailleCases;
					   caseYD = (int) ((y-(hauteurRestant/2)) / tailleCases);				   
					   // (c+1)*t - t/2 is the centre of cell c. With t = 72 and c = 2, that gives
					   // 216 - 36 = 180, plus half the margin.
					   x1 = (caseXD + 1) * tailleCases + largeurRestant/2 - tailleCases/2;
					   y1 = (caseYD + 1) * tailleCases + hauteurRestant/2 - tailleCases/2;	
					   
					   // Seeding the previous cell with the start cell means moves inside the
					   // start cell are ignored.
					   caseXFold = caseXD;
					   caseYFold = caseYD;
				   }
				   break;
			   case MotionEvent.ACTION_UP:
				   if (isLoaded && doDraw) {			
					   doDraw = false;
					   invalidate();
				   }
				   break;
			   case MotionEvent.ACTION_MOVE:
				   
				   if (isLoaded) {
					   
					   // Same cell mapping as for ACTION_DOWN, applied to the finger's current
					   // cell.
					   caseXF = ((int) (x-(largeurRestant/2))) / tailleCases;
					   caseYF = (int) ((y-(hauteurRestant/2)) / tailleCases);
					   	   
					   x2 = (caseXF + 1) * tailleCases + largeurRestant/2 - tailleCases/2;
					   y2 = (caseYF + 1) * tailleCases + hauteurRestant/2 - tailleCases/2;
					   
					   //On ne traite la case que si le doigt a changé de case
					   if (caseXFold != caseXF || caseYFold != caseYF) {
						   
						   //Pour éviter les changements de ligne si je pousse trop vers le bas ou trop vers le haut
						   if (Math.abs(caseXD - caseXF) == Math.abs(caseYD - caseYF) || (caseXD-caseXF) == 0 || (caseYD-caseYF) == 0)
							   invalidate();
						   
						   //Le mot fini par la case fournie par la solution
						   for (int e = 0; e < myGrid.solution.size(); e++) {
										
							   // A word only counts when dragged from its own start cell to its
							   // own end cell. The reverse direction does not match.
							   if (caseXD == myGrid.xD.get(e) && caseYD == myGrid.yD.get(e)
									   && caseXF == myGrid.xF.get(e) && caseYF == myGrid.yF.get(e)) {
									
								   // Drawn into mBitmap, so the stroke stays on screen after the
								   // gesture ends.
								   mCanvas.drawLine(x1, y1, x2, y2, paintTrait);
								   doDraw = false;
								   invalidate();
									
									//Coordonnées de la case suivante, à ne pas redessiner !
									caseXD = -1;
									// A start of -1 stops later moves in the same gesture from
									// matching again, as long as no solution entry starts at -1.
									caseYD = -1;								
									
									//Utilisation d'un code couleur et non d'un compteur
									changeCouleurTrait();
									
									//Je supprime toute la ligne de la solution !
									myGrid.solution.remove(e);
									// solution, xD, yD, xF and yF are parallel lists by index. All
									// five must be removed together to stay aligned.
									myGrid.xD.remove(e);
									myGrid.yD.remove(e);
									myGrid.xF.remove(e);
									myGrid.yF.remove(e);	
									
									
									// The solution bar is only refreshed when the view is hosted
									// by GameActivity.
									if(mContext instanceof GameActivity) {
										GameActivity activity = (GameActivity) mContext;
										activity.refreshSolutionBar(false);
									}								
							}
						   
					   }
					   
					   } //Fin de if (caseXFold != caseXF || caseYFold != caseYF) 
					   
					   caseXFold = caseXF;
					   caseYFold = caseYF;
					
				   }
			  
				   break;
			   
			   default:
			    break;
			   
			  }
	
		   return true;		
		                   
		}

	}
