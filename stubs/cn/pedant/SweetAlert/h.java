// Stand-in for SweetAlertDialog (cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener): a(d_2) = onClick.
package cn.pedant.SweetAlert;

public interface h {
    void a(d_2 dialog);
}
