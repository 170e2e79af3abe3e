/*
 * Serves a ViewPager with one page per element of the JSON array given to setJSONArray, which must
 * come before the pager asks for a count. instantiateItem inflates the imagen layout, fills title,
 * description and star rating from the element, and wires a fading detail panel, five vote stars
 * and three share buttons. The picture comes from DownloadImagesTask through
 * BitmapUtils.loadBitmap or, when sqlOffline is "S", from bytes in ImagenSql decoded here. A star
 * tap runs VotarTask, which calls readJSONFeed and repaints the stars from the reply. The width
 * field is written while pages are built and read by the download task.
 */
package cl.lfi.cmo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageAdapter extends PagerAdapter {
    //Array of images
   private int[] GalImages = new int[]{
            R.drawable.fotodeldia
    };
    private String[] TitleImages =  new String[]{
	    "Foto del dia"
	};
    /**
     * Page source. Each element must hold id, nombre, descripcion and valoracion, plus imagen when
     * online. It stays null until setJSONArray is called.
     */
    private JSONArray dataImages = null;
    //sqlite offline
    public String sqlOffline = null;
    /**
     * Concatenated as the u parameter of every vote URL. If it is still null when a star is
     * tapped, Java string concatenation puts the text "null" there.
     */
    public String android_id = null;
    /**
     * Display width in pixels. It is rewritten by every instantiateItem call and used as the
     * target width, both by DownloadImagesTask and by the offline decode.
     */
    public int width;
    private static final String TAG = "Image Adapter";
    private ProgressDialog dialog;

    /**
     * Only stores the reference. getCount and instantiateItem read it on each call, so the array
     * must not be emptied under pages that are already built.
     */
    public void setJSONArray(JSONArray data){
    	Log.d("JSON","Seteando !");
    	dataImages = data;
    }
    public void setOffline(String categoria){
    }
    //sqlite -- baseDatos
    private ImagenSql baseDatos;
    private Context context;
    private ProgressDialog alerta;
    /**
     * Setear el contenido de la coleccion de imagenes, dependiendo de la seccion a ver
     * @param sec: entero, numero de la seccion
     * Estrellas: 1
     * Nebulosas: 2
     * GalaxiasYCumulos: 3
     * CieloDeChile: 4
     */
    public void setSeccion(Integer sec){
    	// A section outside 1 to 5 leaves both arrays as they were, and sections 4 and 5 load the
    	// same drawables and titles. A null sec throws NullPointerException when it is unboxed for
    	// the switch.
    	switch(sec){
    		case 1:
    				GalImages = new int[]{
    				           R.drawable.stars1,
    				           R.drawable.fotodeldia
    				};
    				TitleImages = new String[]{
    					    "Estrella 1",
    					    "Estrella 2"
    					};
    			break;
    		case 2:
    				GalImages = new int[]{
    				        R.drawable.nebula1,
    				        R.drawable.nebula2,
    				        R.drawable.nebula3

    				};
    				TitleImages =  new String[]{
    				    "Nebulosa 1",
    				    "Nebulosa 2"
    				};
    			break;
    		case 3:
    				GalImages = new int[]{
		        		R.drawable.andormeda, // Galaxia de andromeda
		    			R.drawable.galaxias2,
			    	};
			    	TitleImages =  new String[]{
			    	    "Galaxia 1",
			    	    "Galaxia 2"
			    	};
    			break;
    		case 4:
    				GalImages = new int[]{
    				    R.drawable.cielos_chile1,
    				    R.drawable.cielos_chile2
    				};
    				TitleImages =  new String[]{
    				    "Cielo de chile 1",
	    	            "Cielo de chile 2"
    				};
    			break;
    		case 5:
    				GalImages = new int[]{
    				    R.drawable.cielos_chile1,
    				    R.drawable.cielos_chile2
    				};
    				TitleImages =  new String[]{
    				    "Cielo de chile 1",
    				    "Cielo de chile 2"
    				};
    			break;
    	}
    }
    /**
     * Keeps the context for inflating views, loading fonts, showing dialogs and starting share
     * activities. It also opens the ImagenSql store that serves offline bytes and is handed to
     * BitmapUtils.loadBitmap.
     */
    ImageAdapter(Context context){
        this.context=context;
        baseDatos = new ImagenSql(this.context);
    }

    @Override
    public int getCount() {
    	// One page per JSON element. Calling this while dataImages is still null throws
    	// NullPointerException.
    	return dataImages.length();
    	
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root RelativeLayout it added to the pager, so the page key
        // and the page view are the same object.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The root is attached to the pager by the addView call further
        // down.
        View v = inflater.inflate(R.layout.imagen, null);
        try {
        	
        // A missing key here or in any getString below raises JSONException. That exception jumps
        // to the catch at the end, and the method then returns null.
        JSONObject childJSONObject = dataImages.getJSONObject(position);
        	final RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.imagenTpl);
	        final RelativeLayout hoverView = (RelativeLayout) v.findViewById(R.id.hoverImage);
	        // The panel starts hidden and fully transparent, so the first tap on the image fades
	        // it in from zero.
	        hoverView.setVisibility(View.GONE);
	        hoverView.setAlpha(0);
	        TextView titulo = (TextView) v.findViewById(R.id.tituloImagen);
	        TextView textoImagen = (TextView) v.findViewById(R.id.textoImagen);
	        final ProgressBar progreso = (ProgressBar)v.findViewById(R.id.loading_spinner);
	        TextView textoValorar = (TextView) v.findViewById(R.id.textoValorar);
	        Typeface font_titulo = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand_Book.otf");  
	        Typeface font_text = Typeface.createFromAsset(context.getAssets(), "fonts/Quicksand_Book.otf");  
	        
	        titulo.setTypeface(font_titulo);
	        textoImagen.setTypeface(font_text);
	        textoValorar.setTypeface(font_titulo);
	        /*aca se llaman los datos*/
	        final String idImagen  = childJSONObject.getString("id");
	        final String tituloImagen = childJSONObject.getString("nombre");
	        final String descImagen = childJSONObject.getString("descripcion");
	        final String EmailSubject = context.getResources().getString(R.string.emailShare);
	        final String twFirst = context.getResources().getString(R.string.twFirst);
	        final String twSecond = context.getResources().getString(R.string.twSecond);
	        String valorizacion = childJSONObject.getString("valoracion");
	        // valoracion must parse as an integer. The loop then lights that many of the five
	        // stars: "3" sets star_vote on star1 to star3 and leaves star4 and star5 as the layout
	        // draws them.
	        int totalValor = Integer.parseInt(valorizacion);
	        int[] stars = {R.id.star1,R.id.star2,R.id.star3,R.id.star4,R.id.star5};
			for(int i=0;i<totalValor;i++){
				ImageView star = (ImageView) v.findViewById(stars[i]);
				star.setBackgroundResource(R.drawable.star_vote);
			}
			RelativeLayout containerTitulo = (RelativeLayout)v.findViewById(R.id.containerTitulo);
	        Button btnCerrar = (Button)v.findViewById(R.id.btnCerrar);
	        // The title container and the close button both fade the panel out over 300 ms. At the
	        // end they set it GONE and reset alpha to 0, so the next opening starts transparent
	        // again.
	        containerTitulo.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                hoverView.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
	                    @Override
	                    public void onAnimationEnd(Animator animation) {
	                        hoverView.setVisibility(View.GONE);
	                        hoverView.setAlpha(0);
	                    }
	                });
	            }
	        });
	        btnCerrar.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                hoverView.animate().alpha(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
	                    @Override
	                    public void onAnimationEnd(Animator animation) {
	                        hoverView.setVisibility(View.GONE);
	                        hoverView.setAlpha(0);
	                    }
	                });
	            }
	        });
	        ImageView star1 = (ImageView) v.findViewById(R.id.star1),
	        		  star2 = (ImageView) v.findViewById(R.id.star2),
	        		  star3 = (ImageView) v.findViewById(R.id.star3),
	        		  star4 = (ImageView) v.findViewById(R.id.star4),
	        		  star5 = (ImageView) v.findViewById(R.id.star5);
	        
	        // Handed to VotarTask so the reply can repaint these same five views.
	        final ImageView[] estrellas = {star1,star2,star3,star4,star5};
	        /*se procesa 1 por 1 cada voto, mediante un Listener que gestiona el caso independiente
	         * cada uno envia el id de cada estrella y pasa a traves de un for hasta donde corresponda
	         * el voto.*/
	        //Primera estrella
			star1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The five star listeners differ only in voto, 1 to 5, which is sent as v.
						// The dialog cannot be cancelled and stays up until
						// VotarTask.onPostExecute dismisses it.
						int  voto = 1 ;
						final ProgressDialog votando = new ProgressDialog(context);
						votando.setTitle(v.getContext().getString(R.string.Valorizar));
						votando.setMessage(v.getContext().getString(R.string.EnviandoVoto));
						votando.setCancelable(false);
						votando.setIndeterminate(true);
						votando.show();
						// The argument order is fixed: VotarTask reads index 0 as the URL, 1 as
						// the dialog and 2 as the star views. The query carries android_id as u
						// and the image id as f.
						new VotarTask().execute("http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen,votando, estrellas);
						/*http://galeria-app.example/ws/?vl&u=<UUID>&v=<scale>&f=<id_multimedia
						 * UUID: id de dispositivo, id del usuario
						 * <scale>: valor total de cada estrella
						 * <id_multimedia: id de la imagen votada
						 * */
						Log.d("URL VOTO","http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen);
					};
			});
			//segunda estrella
			star2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int voto = 2 ;
					final ProgressDialog votando = new ProgressDialog(context);
					votando.setTitle(v.getContext().getString(R.string.Valorizar));
					votando.setMessage(v.getContext().getString(R.string.EnviandoVoto));
					votando.setCancelable(false);
					votando.setIndeterminate(true);
					votando.show();
					new VotarTask().execute("http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen,votando,estrellas);
					Log.d("URL VOTO","http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen);
					
				};
			});
			//Tercera estrella
			star3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int  voto = 3;
					
					final ProgressDialog votando = new ProgressDialog(context);
					votando.setTitle(v.getContext().getString(R.string.Valorizar));
					votando.setMessage(v.getContext().getString(R.string.EnviandoVoto));
					votando.setCancelable(false);
					votando.setIndeterminate(true);
					votando.show();				
					new VotarTask().execute("http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen,votando,estrellas);
					Log.d("URL VOTO","http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen);
				};
			});	
			//Cuarta estrella
			star4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int  voto = 4;
					
					final ProgressDialog votando = new ProgressDialog(context);
					votando.setTitle(v.getContext().getString(R.string.Valorizar));
					votando.setMessage(v.getContext().getString(R.string.EnviandoVoto));
					votando.setCancelable(false);
					votando.setIndeterminate(true);
					votando.show();
					new VotarTask().execute("http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen,votando,estrellas);
					Log.d("URL VOTO","http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen);
					
				};
			});
			//Quinta Estrella 
			star5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int  voto = 5;
					
					final ProgressDialog votando = new ProgressDialog(context);
					votando.setTitle(v.getContext().getString(R.string.Valorizar));
					votando.setMessage(v.getContext().getString(R.string.EnviandoVoto));
					votando.setCancelable(false);
					votando.setIndeterminate(true);
					votando.show();
					new VotarTask().execute("http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen,votando,estrellas);
					Log.d("URL VOTO","http://galeria-app.example/ws/?vl&u="+android_id+"&v="+voto+"&f="+idImagen);
				};
			});	
			//Imagen en hover
	        titulo.setText(tituloImagen);
	        /**
	         * Cosas para el hover de la imagen
	         */
			textoImagen.setText(descImagen.replace("&lt;/br&gt;","\n"));
	        // Add layout to the ViewPager
	        ((ViewPager) container).addView(layout,0);
	        final ImageView imagenDia = (ImageView) v.findViewById(R.id.imageview);
	        Integer.valueOf(position);
	        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();
	        width = display.getWidth();  // deprecated
	        // The online branch downloads the picture, while the offline branch decodes the stored
	        // bytes at once on the calling thread.
	        if(!"S".equals(sqlOffline)){
		        Log.d("ANCHO PANTALLA",Integer.toString(width));
		        final String urlImagen  = childJSONObject.getString("imagen");
		        Log.d("Imagen URL online Pedro",urlImagen);
		        // DownloadImagesTask takes the URL from this tag rather than from its parameters.
		        imagenDia.setTag(urlImagen);
		        // Parameter order is the view, the progress bar and the image id, matching the
		        // casts in doInBackground.
		        new DownloadImagesTask().execute(imagenDia,progreso,idImagen);
	        }else{
	        	byte[] dataImagen = baseDatos.getImagenByte(idImagen);
	        	int DESIRED_WIDTH = width;
	        	// Get the dimensions of the bitmap
	        	BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
	        	// The first decode pass reads only the dimensions into sizeOptions and allocates
	        	// no pixels.
	        	sizeOptions.inJustDecodeBounds = true;
	        	BitmapFactory.decodeByteArray(dataImagen, 0, dataImagen.length, sizeOptions);
	
	        	Log.d(TAG, "Bitmap is " + sizeOptions.outWidth + "x" + sizeOptions.outHeight);
	
	        	// Example: a 2160 px wide image on a 1080 px screen gives 2.0, so the second pass
	        	// decodes at half size. A 1600 px image gives 1.48, which truncates to 1 and
	        	// decodes at full size. The decoder works in powers of two, so a ratio of 3 acts
	        	// as 2.
	        	float widthSampling = (float) sizeOptions.outWidth/(float) DESIRED_WIDTH;
	        	sizeOptions.inJustDecodeBounds = false;
	
	        	sizeOptions.inSampleSize = (int) widthSampling;
	
	        	Log.d(TAG, "Sample size = " + sizeOptions.inSampleSize);
	
	
	        	Bitmap bitmap = BitmapFactory.decodeByteArray(dataImagen
	        															   , 0,
	        															   dataImagen.length, sizeOptions);
	        		imagenDia.setImageBitmap(bitmap);
	        		// The spinner is hidden only after the bitmap is set.
	        		progreso.setVisibility(View.INVISIBLE);
	        
	        }
	        imagenDia.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                // A tap on the image only opens the panel. Closing it is left to the title
	                // container and the close button.
	                if (hoverView.getVisibility() != View.VISIBLE) {
	                    hoverView.setVisibility(View.VISIBLE);
	                    hoverView.setAlpha(0);
	
	                    // Listeners persist on a view's animator, so this clears the fade-out
	                    // listener. Without that, the end of the fade-in would hide the panel
	                    // again.
	                    hoverView.animate().alpha(1).setDuration(300).setListener(null);
	                }
	            }
	        });
			/*
			 * Compartir en las redes -- EMAIL
			 * 
			 *  
			 * */
			Button fb = (Button)v.findViewById(R.id.facebook_btn);
			Button tw = (Button)v.findViewById(R.id.twitter_btn);
			Button enviar = (Button)v.findViewById(R.id.share_btn);
			/*twitter*/
			tw.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// compartir keeps only share targets whose package or activity name
						// contains "twitter". The text joins the twFirst and twSecond strings
						// around the title.
						compartir("twitter",twFirst+" Ò"+tituloImagen+"Ó "+ twSecond,imagenDia);
					}catch (Exception e) {
					}
			        
				}
			});
			fb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Same flow as the twitter button, but it matches targets containing
						// "facebook" and sends the fixed text "Hello".
						compartir("facebook","Hello",imagenDia);
					}catch (Exception e) {
					}
				}
			});
			enviar.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final String subject = EmailSubject;
					// The body is the title followed by the description, with the same break-tag
					// replacement used for display.
					final String message = tituloImagen+"\n"+descImagen.replace("&lt;/br&gt;","\n");
					//Creo el Intent de selección de email
			        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			        
			        //Añado el título del email
			        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
			        //Añado el mensaje
			        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			        /*Guardar imagen*/
			        final Bitmap image = imagenDia.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)imagenDia.getDrawable()).getBitmap() : null;
			        // The bitmap is saved into the shared media store so another app can open it
			        // through the returned content URI. Before the image has loaded, or when the insert
			        // fails, the email goes without the picture.
			        final String path = image == null ? null : MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "Foto del dia", null);
			        if (path != null) {
					Uri screenshotUri = Uri.parse(path);
					emailIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
			        }
			        //Añado el tipo de texto
			        emailIntent.setType("message/rfc822");
			         
			        // createChooser shows the app picker every time, even when a default email app
			        // is set.
			        context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
				}
			});
			
			// This layout object is the page key the pager passes back to isViewFromObject and
			// destroyItem.
			return layout;
	  } catch (JSONException e) {
		  e.printStackTrace();
		  
	  }
        // Reached only after a JSONException, with the pager then holding null for this position.
        return null;
    }
    /**
     * Sends one vote in the background and, on the UI thread, dismisses the progress dialog and
     * repaints the five stars. The reply must be an array whose first element has a data array,
     * and the first object of that array carries the new valoracion.
     */
    public class VotarTask extends AsyncTask<Object, Void, String>{
		ImageView imageView = null;
		ProgressDialog alert = null;
		ImageView[] estrellas = null;
		@Override
		protected String doInBackground(Object... params) {
			String result = null;
			// params es un arreglo. En la posición 0 llega la URL
			alert = (ProgressDialog) params[1];
			estrellas = (ImageView[]) params[2];
			result = readJSONFeed((String) params[0]);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// readJSONFeed returns an empty string on failure, never null. new JSONArray("") then
			// throws JSONException, the catch logs it, and the stars keep their previous look.
			Log.d("JSON DATA",result);
			alert.dismiss();
			try{
				JSONArray jsonArray = new JSONArray(result.toString());
				JSONObject datas = jsonArray.getJSONObject(0).getJSONArray("data").getJSONObject(0);
				Log.d("JSON",datas.getString("valoracion"));
				/*nueva valorizacion*/
				String val  = datas.getString("valoracion");
				int totalValor = Integer.parseInt(val);
				int i = 0 ;
				//Reiniciar todas las estrellas, para que con el nuevo voto se clareen las necesarias
				for(i=0;i<5;i++){
					estrellas[i].setBackgroundResource(R.drawable.star_empty);
				}
				for(i=0;i<totalValor;i++){
					estrellas[i].setBackgroundResource(R.drawable.star_vote);
				}
			}catch (JSONException e) {
				Log.d("ReadWeatherJSONFeedTask error", e.getLocalizedMessage());
				e.printStackTrace();
			}
		}

	}
    /**
     * Loads one page's picture off the UI thread through BitmapUtils.loadBitmap, passing the URL
     * tag, image id, baseDatos and the shared width. A null result leaves the spinner showing and
     * the image unset.
     */
    public class DownloadImagesTask extends AsyncTask<Object, Void, Bitmap> {
    	ImageView imageView = null;
		ProgressBar progreso = null;
		String idImg = null;
		@Override
    	protected Bitmap doInBackground(Object... params) {
    		//params comes from the execute() call: the ImageView (its tag is the url), the ProgressBar and the image id.
    		imageView = (ImageView)params[0];
    		progreso = (ProgressBar)params[1];
    		
    		idImg = (String)params[2];
    		Log.d("Tag de la Imagen",(String) imageView.getTag());
    		// width is read when this runs, so it holds the value set by the latest
    		// instantiateItem.
    		return BitmapUtils.loadBitmap((String) imageView.getTag(),idImg,baseDatos,width);            
    	}

    	@Override
    	protected void onPostExecute(Bitmap result) {
    		if(result!=null){
    			imageView.setImageBitmap(result);

    			progreso.setVisibility(View.INVISIBLE);
    		}
    	}
	}
    
    /**
     * Draws the source into a new ARGB_8888 bitmap of exactly the requested size, with separate
     * horizontal and vertical ratios. For example, 400x300 to 200x200 gives ratios 0.5 and 0.667,
     * which squashes the image. The filter flag smooths the result.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float pivotX = 0.0f;
        float pivotY = 0.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, pivotX, pivotY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }

    /**
     * Runs a blocking HTTP GET, so it is called from VotarTask's background thread; Android
     * rejects network calls on the main thread. It returns the body with its line breaks removed,
     * or an empty string on a non-200 status or any exception.
     */
    public String readJSONFeed(String URL) {
		StringBuilder stringBuilder = new StringBuilder();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(URL);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine(); //http todo ok o preblemas
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent(); //Obtener Stream de aceso al contenido de Entity
				// readLine drops the line breaks, which leaves JSON content intact because those
				// breaks fall between tokens.
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8); //Cargar el Stream en un Buffer e input stream Reader
				String line; //Contendrá cada línea
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}
				inputStream.close();
			} else {
				Log.d("JSON", "Failed to download file");
			}
		} catch (Exception e) {
			Log.d("readJSONFeed", e.getLocalizedMessage());
			e.printStackTrace();
		} finally {
			// Closes the connection, with any stream or unread body still open on it.
			httpClient.getConnectionManager().shutdown();
		}
		return stringBuilder.toString();
	}
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
    /**
     * Finds activities that accept ACTION_SEND with image/jpeg and keeps those whose lower-cased
     * package or class name contains nameApp. Each kept target gets the text as subject and body,
     * plus a fresh copy of the shown bitmap inserted into the MediaStore. The first target opens
     * the chooser and the rest are offered alongside it. With no match, remove(0) throws, the
     * catch absorbs it, and nothing opens.
     */
    private void compartir(String nameApp,String msg,ImageView imagenVista){
    	try {
    		final String text = msg;
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/jpeg");
			List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);

			if (!resInfo.isEmpty()){
			    for (ResolveInfo resolveInfo : resInfo) {
			        Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
			        targetedShare.setType("image/jpeg");

			        if (resolveInfo.activityInfo.packageName.toLowerCase().contains(nameApp) ||
			             resolveInfo.activityInfo.name.toLowerCase().contains(nameApp)) {
			            targetedShare.putExtra(Intent.EXTRA_SUBJECT, text);
			            targetedShare.putExtra(Intent.EXTRA_TEXT, text);
			            // Requires the picture to be loaded as a BitmapDrawable. If it is not, the
			            // cast or the null drawable throws, and the outer catch ends the share.
			            final Bitmap image = ((BitmapDrawable) imagenVista.getDrawable()).getBitmap();
				        final String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "Foto del dia", null);
						Uri screenshotUri = Uri.parse(path);
						targetedShare.putExtra(Intent.EXTRA_STREAM, screenshotUri);
			            targetedShare.setPackage(resolveInfo.activityInfo.packageName);
			            targetedShareIntents.add(targetedShare);
			        }
			    }
			    // The first kept intent becomes the chooser's base. The others reach it through
			    // EXTRA_INITIAL_INTENTS on the next line.
			    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
			    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			    context.startActivity(chooserIntent);
			}
		} catch (Exception e) {
		}
	}
}
