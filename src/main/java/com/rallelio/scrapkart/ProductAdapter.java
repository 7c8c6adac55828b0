/*
 * Backs a RecyclerView list of scrap products in which each row has a plus and a minus button that
 * change a count for that row's position, then toast the count times a fixed per-position rate.
 * The eight counts are static fields, so every adapter instance shares them and they outlive any
 * single row binding; onBindViewHolder reads them back so a recycled row shows the right number.
 * Each view holder, when built, also hooks a checkbox that writes all eight counts into the
 * "jadudatabase" preferences when ticked, and only a "No" flag when cleared.
 */
package com.rallelio.scrapkart;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public  class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder>{
    /**
     * i, k, l, m, n, p, q and r are the counts for positions 0 to 7 in that order, and the
     * checkbox saves them under keys of the same names.
     */
    static int i=0;
    private Context mCtx;
   private List<Product> productList;
    /**
     * calc1 and change are scratch values overwritten on every press; calc1 holds count times rate
     * for the toast.
     */
    int calc1;
    String change,item0,item1;
    static int k=0;
    static int l=0,m=0,n=0,p=0,q=0,r=0;
    /**
     * cb1, pref and editor are adapter-wide and reassigned by every ProductViewHolder constructor,
     * so each holds the value from the most recently built holder; pref and editor are also
     * reassigned when a checkbox is cleared.
     */
    CheckBox cb1;
    Button btn1,btn2;
    /**
     * j holds the last checkbox state as "yes" or "No" and is saved under the key "j".
     */
    String j,t;
    SharedPreferences pref;
    SharedPreferences.Editor editor;


    //getting the context and product list with constructor
    public ProductAdapter(Context mCtx, List<Product> productList) {
        // The list reference is kept as given; its size drives getItemCount and its order decides
        // which counter and rate each row uses.
        this.mCtx = mCtx;
        this.productList = productList;

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with a null parent, so the view is not attached here; RecyclerView attaches it
        // after the holder is returned.
        View view = inflater.inflate(R.layout.layout_products, null);

        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {
        //getting the product of the specified position
        Product product = productList.get(position);

        //binding the data with the viewholder views
        holder.textViewTitle.setText(product.getTitle());
        holder.textViewRate.setText(product.getRate());
        // getImage() must be a drawable resource id, since it is resolved through the context's
        // Resources; the count line after this indexes an eight-entry array, so only positions 0
        // to 7 can be bound.
        holder.imageView.setImageDrawable(mCtx.getResources().getDrawable(product.getImage()));
        // A rebound or reused row shows the count of its own position.
        holder.tv.setText(String.valueOf(new int[]{i,k,l,m,n,p,q,r}[position]));

        // Plus button (R.id.button2). The listener captures this bind's position and a rebind
        // replaces it, so a press acts on the counter for the row's last bound position.
        holder.btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each case raises one static counter, shows it and toasts count times rate, with
                // rates 15, 20, 10, 20, 300, 20, 5 and 10 for positions 0 to 7; three presses on
                // position 4 give n = 3 and a toast of 900. Positions past 7 match no case and do
                // nothing.
                switch (position)
                {
                    case 0:

                        i++;

                        change=String.valueOf(i);
                        holder.tv.setText(change);
                        calc1=i*15;
                        Toast.makeText(mCtx,"Total Money of Newspaper= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 1:

                        k++;

                        change=String.valueOf(k);
                        holder.tv.setText(change);
                        calc1=k*20;
                        Toast.makeText(mCtx,"Total Money of Iron= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        l++;

                        change=String.valueOf(l);
                        holder.tv.setText(change);
                        calc1=l*10;
                        Toast.makeText(mCtx,"Total Money of E-Waste= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        m++;

                        change=String.valueOf(m);
                        holder.tv.setText(change);
                        calc1=m*20;
                        Toast.makeText(mCtx,"Total Money of Books/Magzine= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        n++;

                        change=String.valueOf(n);
                        holder.tv.setText(change);
                        calc1=n*300;
                        Toast.makeText(mCtx,"Total Money of Copper= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        p++;

                        change=String.valueOf(p);
                        holder.tv.setText(change);
                        calc1=p*20;
                        Toast.makeText(mCtx,"Total Money of Tin= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        q++;

                        change=String.valueOf(q);
                        holder.tv.setText(change);
                        calc1=q*5;
                        Toast.makeText(mCtx,"Total Money of Glass Bottles= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        r++;

                        change=String.valueOf(r);
                        holder.tv.setText(change);
                        calc1=r*10;
                        Toast.makeText(mCtx,"Total Money of Other Junk= "+calc1, Toast.LENGTH_SHORT).show();
                        break;


                }

            }
        });
        // Minus button (R.id.button), with the same rates as the plus side, but a counter is
        // lowered only while above zero, so counts never go negative; at zero a press still shows
        // 0 and toasts a total of 0.
        holder.btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (position)
                {

                    case 0:

                        if(i>0) {
                            i--;
                        }

                        change=String.valueOf(i);
                        holder.tv.setText(change);
                        calc1=i*15;
                        Toast.makeText(mCtx,"Total Money of Newspaper= "+calc1, Toast.LENGTH_SHORT).show();
                        break;

                    case 1:
                        if(k>0) {
                            k--;
                        }

                        change=String.valueOf(k);
                        holder.tv.setText(change);
                        calc1=k*20;
                        Toast.makeText(mCtx,"Total Money of Iron= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        if(l>0) {
                            l--;
                        }

                        change=String.valueOf(l);
                        holder.tv.setText(change);
                        calc1=l*10;
                        Toast.makeText(mCtx,"Total Money of E-Waste= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        if(m>0) {
                            m--;
                        }

                        change=String.valueOf(m);
                        holder.tv.setText(change);
                        calc1=m*20;
                        Toast.makeText(mCtx,"Total Money of Books/Magzines= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        if(n>0) {
                            n--;
                        }

                        change=String.valueOf(n);
                        holder.tv.setText(change);
                        calc1=n*300;
                        Toast.makeText(mCtx,"Total Money of Copper " +calc1 , Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        if(p>0) {
                            p--;
                        }

                        change=String.valueOf(p);
                        holder.tv.setText(change);
                        calc1=p*20;
                        Toast.makeText(mCtx,"Total Money of Tin= "+ calc1 , Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        if(q>0) {
                            q--;
                        }

                        change=String.valueOf(q);
                        holder.tv.setText(change);
                        calc1=q*5;
                        Toast.makeText(mCtx,"Total Money of Glass Bottles= "+calc1, Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        if(r>0) {
                            r--;
                        }

                        change=String.valueOf(r);
                        holder.tv.setText(change);
                        calc1=r*10;
                        Toast.makeText(mCtx,"Total Money of Other Junk= "+calc1, Toast.LENGTH_SHORT).show();
                        break;


                }

            }
        });





    }


    @Override
    public int getItemCount() {
        return productList.size();
    }


    /**
     * Caches one row's views; its constructor also overwrites the adapter's cb1, pref and editor
     * and registers the checkbox listener once per holder, so the listener stays with that row's
     * checkbox through recycling.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewRate ,tv;
        ImageView imageView;
        /**
         * These shadow the adapter's own btn1 and btn2, so the assignments below fill the holder's
         * fields, not the adapter's.
         */
        Button btn1,btn2;

        public ProductViewHolder(View itemView) {
            super(itemView);

             textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewRate = itemView.findViewById(R.id.textViewRate);
            // cb1 is the adapter field, not a holder field; its listener is set below right away,
            // before the next holder overwrites it.
            cb1=itemView.findViewById(R.id.checkboxx);

            imageView = itemView.findViewById(R.id.imageView);
            btn1=itemView.findViewById(R.id.button2);
            btn2=itemView.findViewById(R.id.button);
            tv=itemView.findViewById(R.id.textView);

            pref=mCtx.getSharedPreferences("jadudatabase",Context.MODE_PRIVATE);
            editor=pref.edit();

            cb1.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {

                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                        {
                            // Ticking saves a snapshot: j = "yes", item0, item1 and the current
                            // values of all eight counters. Later presses are not stored until the
                            // box is ticked again.
                            if ( isChecked )
                            {
                                    j="yes";
                                editor.putString("item0",item0);
                                editor.putString("item1",item1);
                                editor.putString("j",j);
                                editor.putInt("i",i);
                                editor.putInt("k",k);
                                editor.putInt("l",l);
                                editor.putInt("m",m);
                                editor.putInt("n",n);
                                editor.putInt("p",p);
                                editor.putInt("q",q);
                                editor.putInt("r",r);


                                // commit() writes synchronously on the calling thread and returns
                                // whether the write succeeded.
                                editor.commit();


                            }
                            else if ( !isChecked)
                            {
                                // Clearing writes only j = "No", so the counts stored by the last
                                // tick stay in the file; fetching a fresh editor first also
                                // replaces the adapter-wide pref and editor.
                                j="No";
                                pref=mCtx.getSharedPreferences("jadudatabase",Context.MODE_PRIVATE);
                                editor=pref.edit();
                                editor.putString("j",j);
                                editor.commit();
                            }

                        }
                    });
        }
    }
}
