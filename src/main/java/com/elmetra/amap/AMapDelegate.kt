/*
 * Draws a recorded route on an AMap instance and fits the camera to it. The constructor builds a
 * PathHandler around this delegate, the path and the run totals, and drawPath() has it draw the
 * start, the route and the end, in that order. The internal drawStartMarker, drawEndMarker and
 * drawPath(vararg) methods are the module-level drawing entry points. Each marker is added through
 * drawBitmapMarker, which makes it grow in with a short scale animation. The padding passed to
 * moveCamera(Rect) is kept in paddingBounds so that a later moveCamera() with no arguments fits
 * the route with the same padding.
 */
package com.elmetra.amap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.animation.AccelerateDecelerateInterpolator
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.animation.ScaleAnimation
import com.elmetra.corelab.http.SchedulersTransformer
import com.elmetra.corelab.utils.getAppContext
import com.elmetra.corelab.utils.getRes
import io.reactivex.Flowable

/**
 * 高德地图操作代理
 */
internal class AMapDelegate(private val map: AMap, private val path: List<LatLngBean>
                            ,private val kmMarker: List<KmMarker>,totalDistance: Float,totalDuration:Long) {

    /**
     * Read only by moveCamera(lat, lng), so a new value takes effect the next time that overload
     * centres the map.
     */
    var zoomLevel:Float = 16f
    /**
     * The handler is given this delegate while the delegate is still being constructed, so it must
     * not rely on fields declared below it during its own construction.
     */
    private var pathHolder:PathHandler=PathHandler(this,path,totalDistance,totalDuration)
    /**
     * Holds the last padding given to moveCamera(Rect). It starts as an empty Rect, so
     * moveCamera() called before any padded call fits the route with zero padding on every side.
     */
    private var paddingBounds = Rect()

    fun moveCamera(){
        moveCamera(paddingBounds)
    }
    fun moveCamera(paddingBounds: Rect) {
        // The values are copied into the delegate's own Rect rather than keeping the caller's
        // object, so later edits to that Rect do not change the stored padding. When called from
        // moveCamera(), the argument is this same object, the comparison is true, and the copy is
        // skipped.
        if (paddingBounds != this.paddingBounds){
            this.paddingBounds.set(paddingBounds)
        }
        // Every path point goes into the bounds, so the camera frames the whole route and not just
        // its ends.
        val location = path.map {  it.location }.toTypedArray()
        moveCamera(paddingBounds, *location)
    }


    fun moveCamera(lat:Double,lng:Double){
        if (paddingBounds != paddingBounds)
            this.paddingBounds.set(paddingBounds)
        // Centres on the single point at zoomLevel, and no padding is applied here.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), zoomLevel))
    }


    private fun moveCamera(paddingBounds: Rect,vararg location:LatLng){

        // The builder grows a box until it holds every given point. newLatLngBoundsRect then fits
        // that box inside the view, inset by the separate left, top, right and bottom pixel
        // paddings.
        val builder = LatLngBounds.builder()
        location.forEach {
            builder.include(it)
        }
       val bounds=  builder.build()
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,paddingBounds.left,paddingBounds.top,paddingBounds.right,paddingBounds.bottom))
    }


    /**
     * Markers are flat and do not drag, and their zIndex of 10 puts them above map overlays that
     * have a lower z-index. The 0-to-1 scale animation over 250 ms makes each icon grow from
     * nothing to full size.
     */
    private fun drawBitmapMarker(location: LatLng, bitmap: Bitmap) {
        val markOption = MarkerOptions().position(location)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).setFlat(true).zIndex(10f)
                .draggable(false)
        val marker = map.addMarker(markOption)
        val scaleAnimation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.setDuration(250)
        scaleAnimation.setInterpolator(AccelerateDecelerateInterpolator())
        marker.setAnimation(scaleAnimation)
        marker.startAnimation()

    }

    /**
     * The order matters: the start marker first, then the route, then the end marker.
     */
    fun drawPath(){
        pathHolder.drawStart()
        pathHolder.drawPath()
        pathHolder.drawEnd()
    }

    fun drawKmMarker(){

        // Each km marker's bitmap stream is paired with its coordinate, converted from GPS to
        // AMap's coordinate system, before drawing. flatMap does not keep source order, so markers
        // can appear in any order. On an error the stack trace is printed and the stream stops,
        // while markers already added stay on the map.
        Flowable.fromIterable(kmMarker)
                .flatMap { marker -> marker.getFinalBitmap().map { bitmap -> (CoordinateConverter(getAppContext()).from(CoordinateConverter.CoordType.GPS).coord(marker.latlng).convert()) to bitmap } }
                .compose(SchedulersTransformer())
                .subscribe({(location,bitmap)->drawBitmapMarker(location,bitmap)},{it.printStackTrace()})
    }

    fun drawWhiteBackground() {
       // Adds AMap's building overlay layer to the map.
       map.addBuildingOverlay()

    }
    internal fun drawEndMarker(location: LatLng) {
        // The resource is decoded again on every call, with no caching.
        val bitmap = BitmapFactory.decodeResource(getRes(), R.drawable.icon_end_marker)
        drawBitmapMarker(location, bitmap)
    }

    internal fun drawStartMarker(location: LatLng) {
        val bitmap = BitmapFactory.decodeResource(getRes(), R.drawable.icon_start_marker)
        drawBitmapMarker(location, bitmap)
    }

    /**
     * Each option adds one polyline, in argument order.
     */
    internal fun drawPath(vararg polylineOptions:PolylineOptions){
        polylineOptions.forEach {
            map.addPolyline(it)
        }
    }
}
